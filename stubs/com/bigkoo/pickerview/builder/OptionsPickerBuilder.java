// Stand-in for Android-PickerView's builder.OptionsPickerBuilder, under the member names its callers use.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Texts, first selection and listeners of the picker; colours and sizes are not used by the plain dialog. */
public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener selectListener;
    public OnOptionsSelectChangeListener changeListener;
    public String submitText = "OK";
    public String cancelText = "Cancel";
    public String titleText;
    public boolean cancelable = true;
    public final int[] selection = new int[3];

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    /** setSubmitText */
    public OptionsPickerBuilder s(String text) { submitText = text; return this; }
    /** setCancelText */
    public OptionsPickerBuilder g(String text) { cancelText = text; return this; }
    /** setTitleText */
    public OptionsPickerBuilder w(String text) { titleText = text; return this; }
    /** setSelectOptions */
    public OptionsPickerBuilder p(int option1, int option2, int option3) {
        selection[0] = option1;
        selection[1] = option2;
        selection[2] = option3;
        return this;
    }
    /** setOutSideCancelable */
    public OptionsPickerBuilder d(boolean on) { cancelable = on; return this; }
    /** setSubCalSize */
    public OptionsPickerBuilder q(int size) { return this; }
    /** setTitleSize */
    public OptionsPickerBuilder v(int size) { return this; }
    /** setTitleColor */
    public OptionsPickerBuilder u(int color) { return this; }
    /** setSubmitColor */
    public OptionsPickerBuilder r(int color) { return this; }
    /** setCancelColor */
    public OptionsPickerBuilder f(int color) { return this; }
    /** setTitleBgColor */
    public OptionsPickerBuilder t(int color) { return this; }
    /** setBgColor */
    public OptionsPickerBuilder e(int color) { return this; }
    /** setContentTextSize */
    public OptionsPickerBuilder h(int size) { return this; }
    /** isCenterLabel */
    public OptionsPickerBuilder b(boolean on) { return this; }
    /** setCyclic */
    public OptionsPickerBuilder i(boolean c1, boolean c2, boolean c3) { return this; }
    /** isRestoreItem */
    public OptionsPickerBuilder m(boolean on) { return this; }
    /** isDialog */
    public OptionsPickerBuilder c(boolean on) { return this; }

    public OptionsPickerBuilder setDecorView(ViewGroup decorView) { return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
