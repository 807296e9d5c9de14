/*
 * Puts an amount field and a numeric code field into the items area, then adds one confirm item.
 * Its tap closes the dialog and passes both texts to the listener; no checks are done here.
 */
package com.he.joint.dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for a withdrawal amount and the withdrawal code; confirm closes it and hands both to the
 * listener as typed.
 */
public class InputPwdDialog extends ActionDialog {

    public interface InputPwdListener {
        void onConfirm(String amount, String pwd);
    }

    public InputPwdListener listener;

    public InputPwdDialog(Context context) {
        super(context);
        init();
        final EditText amountEdit = new EditText(context);
        amountEdit.setHint("提现金额");
        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        final EditText pwdEdit = new EditText(context);
        pwdEdit.setHint("提现码");
        pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        itemsLayout.addView(amountEdit);
        itemsLayout.addView(pwdEdit);
        // The two fields are already in itemsLayout, so this item is its third child; the
        // non-empty layout also hides the default actionButton on show.
        addItem("确定", DialogItemStyle.Blue, number -> {
            if (listener != null) {
                listener.onConfirm(amountEdit.getText().toString().trim(), pwdEdit.getText().toString());
            }
        });
    }
}
