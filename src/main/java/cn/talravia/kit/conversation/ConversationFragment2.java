/*
 * An empty Fragment subclass with no views, state or behaviour.
 */
package cn.talravia.kit.conversation;

import androidx.fragment.app.Fragment;

public class ConversationFragment2 extends Fragment {
}
