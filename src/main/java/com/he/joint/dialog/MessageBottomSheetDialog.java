/*
 * Bottom sheet fragment that builds its dialog from dialog_bottomsheet under the
 * BottomSheetDialogBg style and hides the soft keyboard whenever it is dismissed. onCreate sets
 * the style before onCreateDialog builds the dialog, which is kept in a field and returned.
 */
package com.he.joint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.he.joint.R;

public class MessageBottomSheetDialog extends BottomSheetDialogFragment {

    private Dialog dialog;

    /**
     * Takes the window token from the focused view of the host activity's window, not the sheet's
     * own window. When nothing has focus or the service is missing, it does nothing.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v;
        if (this.getActivity().getWindow() == null) {
            v = null;
        } else {
            v = this.getActivity().getWindow().getCurrentFocus();
        }

        if (v != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the dialog goes away.
        hideKeyboard();

        super.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is created, so it belongs in
        // onCreate rather than onCreateDialog.
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogBg);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.dialog = super.onCreateDialog(savedInstanceState);
        View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_bottomsheet, null);
        dialog.setContentView(contentView);

        setupViews(contentView);

        return dialog;

    }

    @Override
    public void onStart() {
        super.onStart();
    }



    private void setupViews(View contentView) {

    }

}
