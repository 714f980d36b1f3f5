/*
 * Dialog fragment telling the user the network was lost, with an OK button that only dismisses it.
 */
package com.lanmezo.universal.internal.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dominoprinting.dominoarassist.R;

public class NetworkLostDialog extends DialogFragment {

    public static final String TAG = "NetworkLostDialog";

    /** Shows the dialog unless it is already shown. */
    public static void show(FragmentManager fragmentManager) {
        // Checking the tag first keeps one dialog however often show is called; showNow commits at
        // once, so the next call already finds it.
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            new NetworkLostDialog().showNow(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.universal_network_lost)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
