/*
 * Counts down hours, minutes and seconds shown digit by digit in six text views. setTime loads and
 * shows a time, and start posts tick on a Handler every second. tick calls countDown and then
 * show, and at zero it calls the listener's refresh and stops reposting.
 */
package com.selnedor.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnedor.activity.R;
import com.selnedor.base.TimerRefresh;

/**
 * 抢购倒计时：时、分、秒各两位，每秒减一，到0停下并回调
 */
public class RushBuyCountDownTimerView extends LinearLayout {
	private TextView tv_hour_decade, tv_hour_unit, tv_min_decade, tv_min_unit, tv_sec_decade, tv_sec_unit;
	private int hour, min, sec;
	private TimerRefresh listener;
	/**
	 * Created with no looper argument, so it posts ticks to the thread that built the view.
	 */
	private final Handler handler = new Handler();
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// 从0开始的（离场次变化不到一秒）也在一秒后回调，免得停在0
			if (hour != 0 || min != 0 || sec != 0) {
				countDown();
				show();
			}
			if (hour == 0 && min == 0 && sec == 0) {
				// refresh is called without a null check, so setonstoplistener must be called
				// before the count can reach zero.
				listener.refresh();
				return;
			}
			handler.postDelayed(this, 1000);
		}
	};

	public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_countdowntimer, this);
		tv_hour_decade = (TextView) findViewById(R.id.tv_hour_decade);
		tv_hour_unit = (TextView) findViewById(R.id.tv_hour_unit);
		tv_min_decade = (TextView) findViewById(R.id.tv_min_decade);
		tv_min_unit = (TextView) findViewById(R.id.tv_min_unit);
		tv_sec_decade = (TextView) findViewById(R.id.tv_sec_decade);
		tv_sec_unit = (TextView) findViewById(R.id.tv_sec_unit);
	}

	public void setTime(int hour, int min, int sec) {
		this.hour = hour;
		this.min = min;
		this.sec = sec;
		show();
	}

	public void start() {
		// Removing the pending tick first keeps a second start from running two ticks, which would
		// count twice per second.
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, 1000);
	}

	// 停止倒计时
	public void stop() {
		handler.removeCallbacks(tick);
	}

	public void setonstoplistener(TimerRefresh listener) {
		this.listener = listener;
	}

	private void countDown() {
		if (sec > 0) {
			sec--;
		} else if (min > 0) {
			min--;
			sec = 59;
		} else {
			// Reached only when min and sec are both 0. tick calls countDown only when some part
			// is nonzero, so hour is above 0 here: 1:00:00 becomes 0:59:59.
			hour--;
			min = 59;
			sec = 59;
		}
	}

	private void show() {
		// Each part shows as tens and units. Hours of 100 or more put two digits in the tens view,
		// so 123 shows as "12" and "3".
		tv_hour_decade.setText(String.valueOf(hour / 10));
		tv_hour_unit.setText(String.valueOf(hour % 10));
		tv_min_decade.setText(String.valueOf(min / 10));
		tv_min_unit.setText(String.valueOf(min % 10));
		tv_sec_decade.setText(String.valueOf(sec / 10));
		tv_sec_unit.setText(String.valueOf(sec % 10));
	}
}
