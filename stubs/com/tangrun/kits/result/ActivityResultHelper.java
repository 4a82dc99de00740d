/*
 * Stand-in for the activity-result helper of com.tangrun.kits, which no registry here serves:
 * starts a screen for its result from a headless fragment of the caller and hands the result to
 * the callback.
 */
package com.tangrun.kits.result;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ActivityResultHelper {
    private static final int REQUEST_CODE = 0x5E5;

    public static void startForResult(FragmentActivity activity, Intent intent, ResultCallback callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
    }

    public static class ResultFragment extends Fragment {
        Intent intent;
        ResultCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE && callback != null) {
                callback.onResult(resultCode, data);
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
