package cn.talravia.kit.contact.pick;

import androidx.lifecycle.ViewModel;

/**
 * 选联系人页面的状态，与所在页面同生命周期
 */
public class ContactPickViewModel extends ViewModel {
}
