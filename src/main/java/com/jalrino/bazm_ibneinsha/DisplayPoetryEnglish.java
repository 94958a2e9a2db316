package com.jalrino.bazm_ibneinsha;

import android.widget.TextView;

/** Shows the poem's English name and text, as written. */
public class DisplayPoetryEnglish extends DisplayPoetry {

	@Override
	protected void showPoem(int iPoem, TextView txtName, TextView txtPoem) {
		txtName.setText(ContentsInfo.getPoetryNameEng(iPoem));
		txtPoem.setText(ContentsInfo.getPoetryEng(iPoem));
	}
}
