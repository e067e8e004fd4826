package cn.renvanex.listenmusic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.renvanex.listenmusic.R;
import cn.renvanex.listenmusic.task.LoadTollGateTask;

/**
 * The launcher: opens the gate list, or goes straight back into the chosen gate.
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		new LoadTollGateTask(this, (TextView) findViewById(R.id.title),
				(TextView) findViewById(R.id.info)).execute(new String[0]);
	}
}
