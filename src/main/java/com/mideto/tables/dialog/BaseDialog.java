/*
 * Base for dialogs that keeps the context and its resources, an enabled flag and a listener for
 * results, toggles and dismissal. Once created, the dialog cancels when touched outside.
 */
package com.mideto.tables.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

public abstract class BaseDialog extends AppCompatDialog
{
	public DialogListener listener;
	protected Context context;
	protected Resources resources;
	protected boolean enabled;

	public BaseDialog(Context context) {
		super(context);
		this.context = context;
		resources = context.getResources();
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		context.getResources();

	}

	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Callbacks for the three outcomes: a string result, a changed enabled state, or dismissal.
	 */
	public interface DialogListener {
		void onResult(String jsonObject);

		void onToggle(boolean enabled);

		void onDismissed();
	}

}
