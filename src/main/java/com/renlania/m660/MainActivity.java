/*
 * Drives one remote socket switch: a tap asks a server for the opposite state, while a background
 * thread animates a ring image until the answer is known. onClick starts the animation thread and
 * disables the button, and after 2 s it calls updateStatus. The Volley callback then sets
 * currentStatusWeb to ON or OFF, which ends the loop and lets the handler redraw and re-enable the
 * button. Both status fields are shared between the main thread and the animation thread.
 */
package com.renlania.m660;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.renlania.m660.base.VolleyInterface;
import com.renlania.m660.base.VolleyRequest;

public class MainActivity  extends Activity implements View.OnClickListener {
	private static final int ON = 1;
	private static final int OFF = 2;
	private static final int WAIT = 3;
	/**
	 * Starts as OFF, so the first tap requests "on"; it holds WAIT only while a request is in
	 * flight.
	 */
	private int currentStatusWeb = OFF;

	private static final boolean UP_Button = true;
	private static final boolean DOWN_Button = false;
	/**
	 * Records which ring image is showing; only the MSG_INVALIDATE branch flips it, on the main
	 * thread.
	 */
	private boolean currentStatusWaiquan = UP_Button;

	private ImageView imageButton,imageWaiquan;
	private String turnOn = "";
	private static final int MSG_INVALIDATE=10;
	private static final int MSG_FINISH=11;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		this.imageWaiquan = findViewById(R.id.image_waiqquan);
		this.imageButton = findViewById(R.id.image_button);
		this.imageButton.setOnClickListener(this);
		listImei();
	}
	/**
	 * The animation thread cannot touch views, so every image change goes through these messages
	 * on the main thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_INVALIDATE:
				if (currentStatusWaiquan) {
					currentStatusWaiquan = DOWN_Button;
					imageWaiquan
							.setImageResource(R.drawable.waiquan_down);
				} else {
					currentStatusWaiquan = UP_Button;
					imageWaiquan.setImageResource(R.drawable.waiquan_up);
				}
				break;
			case MSG_FINISH:
				if(currentStatusWeb==ON)
				{
					imageButton.setImageResource(R.drawable.mainbutton_on);
				}else if(currentStatusWeb==OFF)
				{
					imageButton.setImageResource(R.drawable.mainbutton_off);
				}
				// Restores the click that onClick disabled, which allows the next tap.
				imageButton.setClickable(true);
			}
		}
	};

	Runnable runnable=new Runnable() {
		@Override
		public void run() {
			try {
				// WAIT keeps the loop running until a server callback replaces it with ON or OFF.
				currentStatusWeb=WAIT;
				// keep toggling the ring until its position matches the result (up for off, down for on)
				while((currentStatusWeb==WAIT)||(!(currentStatusWaiquan&&(currentStatusWeb==OFF))&&!((!currentStatusWaiquan)&&currentStatusWeb==ON))) {
					handler.sendEmptyMessage(MSG_INVALIDATE);
					Thread.sleep(500);
				}
				handler.sendEmptyMessage(MSG_FINISH);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};
	public void onClick(View v) {		
			// Reads the last confirmed state; WAIT cannot occur here because the button stays
			// unclickable during an exchange.
			if (currentStatusWeb == ON) {
				turnOn = "off";
			} else {
				turnOn = "on";
			}
			new Thread(runnable).start();
			imageButton.setClickable(false);
			// The 2000 ms delay lets the ring animate before the request goes out.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					updateStatus();
				}
			}, 2000);
	
	}

	private void updateStatus() {
		String pass = "PASSWORD_PLACEHOLDER";
		String Url = "http://plug-server.example/youfang/?action=write&psw=" + pass
								+ "&imei=test&newstate=" + turnOn;
		// The shared tag makes a newer update cancel one that has not finished.
		VolleyRequest.RequestGet(Url, "updateStatus", new VolleyInterface(this) {
			public void onMySuccess(String result) {
				
				if (result.indexOf("打开插座成功") != -1) {
					currentStatusWeb = ON;
				} else if (result.indexOf("关闭插座成功") != -1) {
					currentStatusWeb = OFF;
				} else {
					// An unrecognised reply restores the state from before the tap, so a failed
					// "on" goes back to OFF and the animation loop ends.
					currentStatusWeb = (turnOn.equals("on")) ? OFF : ON;
					Toast.makeText(MainActivity.this, "操作失败，原因：" + result, Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT).show();
			}

			public void onMyError(VolleyError error) {
				// A network error is handled the same way, so the loop never stays stuck in WAIT.
				currentStatusWeb = (turnOn.equals("on")) ? OFF : ON;
			}
		});

	}
	private void listImei()
	{
		String Url = "http://plug-server.example/youfang/?action=imeilist";
		VolleyRequest.RequestGet(Url, "updateStatus", new VolleyInterface(this) {
			public void onMySuccess(String result) {
				// Every successful reply shows this fixed notice; the content of result is never
				// checked.
				new AlertDialog.Builder(MainActivity.this,R.style.NobackDialog).setMessage("经检测未发现任何在线的插座，提醒您当前为虚拟体验模式").
				setTitle("硬件异常").setPositiveButton("我知道啦", null).show();
			}

			public void onMyError(VolleyError error) {
			}
		});
	}
	private  void invalidateStatus()
	{
		String Url = "http://plug-server.example/youfang/?action=read&imei=860998022530749&e4aread=read";
		VolleyRequest.RequestGet(Url, "read", new VolleyInterface(this) {
			public void onMySuccess(String result) {
				currentStatusWeb = ON;
			}
			public void onMyError(VolleyError error) {
			}
		});
	}
}
