/*
 * Runs a three-step, full-screen guide in which each step is an image with its own button. Tapping
 * a step's button hides that image and button and reveals the next pair. The dialog is not
 * cancelable, so the back key cannot skip ahead; the only exit is the third button. That button
 * stores "1" under "isFirst" in PrefsUtil and then dismisses the dialog.
 */
package com.he.joint.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.navigation.PrefsUtil;

public class DetailGuideDialog extends BaseDialog {

    private static int width = -1;
    private static int height = -1;
    private ImageView guideImage1;
    private ImageView guideButton1;
    private ImageView guideImage2;
    private ImageView guideButton2;
    private ImageView guideImage3;
    private ImageView guideButton3;

    public DetailGuideDialog(Context context) {
        super(context, width, height, R.layout.dialog_detail_guide, R.style.DialogStyle2, Gravity.CENTER);
        setCancelable(false);
        initViews();
    }

    private void initViews() {
        guideImage1 = (ImageView) findViewById(R.id.ivDetailGuide1);
        guideImage2 = (ImageView) findViewById(R.id.ivDetailGuide2);
        guideImage3 = (ImageView) findViewById(R.id.ivDetailGuide3);
        guideButton1 = (ImageView) findViewById(R.id.ivGuideBtn1);
        guideButton2 = (ImageView) findViewById(R.id.ivGuideBtn2);
        guideButton3 = (ImageView) findViewById(R.id.ivGuideBtn3);

        // Sets the starting state explicitly: only step one is visible, whatever the layout
        // declares.
        guideImage1.setVisibility(View.VISIBLE);
        guideButton1.setVisibility(View.VISIBLE);

        guideImage2.setVisibility(View.GONE);
        guideButton2.setVisibility(View.GONE);

        guideImage3.setVisibility(View.GONE);
        guideButton3.setVisibility(View.GONE);

        guideButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves from step one to step two. The image and button are swapped as a pair, so
                // only one step's button is tappable at a time.
                guideImage1.setVisibility(View.GONE);
                guideImage2.setVisibility(View.VISIBLE);
                guideButton1.setVisibility(View.GONE);
                guideButton2.setVisibility(View.VISIBLE);
            }
        });
        guideButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideImage2.setVisibility(View.GONE);
                guideImage3.setVisibility(View.VISIBLE);
                guideButton2.setVisibility(View.GONE);
                guideButton3.setVisibility(View.VISIBLE);
            }
        });
        guideButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is the string "1", so any reader of "isFirst" has to compare
                // against that same string.
                PrefsUtil.putObject("isFirst", "1");
                dismiss();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
