/*
 * Handler that shows the buffering percentage from downloadMedia in timeText. For example, arg1 2
 * with arg2 50 shows the buffering string followed by "50%"; other arg1 values are ignored.
 */
package cn.renvanex.listenmusic.player;

import android.os.Handler;
import android.os.Message;

import cn.renvanex.listenmusic.R;

class BufferHandler extends Handler{
	final BufferedPlayer player;
	BufferHandler(BufferedPlayer player){
		this.player=player;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 2:
			player.timeText.setSingleLine();
			player.timeText.setText(new StringBuilder(player.context.getString(R.string.buffering))
			.append(msg.arg2)
			.append("%")
			.toString());
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
