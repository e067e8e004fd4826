package cn.renvanex.listenmusic.player;

import android.media.MediaPlayer;

import cn.renvanex.listenmusic.data.SharedState;
import cn.renvanex.listenmusic.util.ItemListBuilder;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final BufferedPlayer player;
	CompletionListener(BufferedPlayer player){
		this.player=player;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Cleared before release so that a pending ProgressTask stops without touching the
		// released player. The answer list is then built from SharedState.currentMusic.
		player.displayEnabled=false;
		mp.release();
		player.mediaPlayer=null;
		ResultRecorder recorder=new ResultRecorder(this,player.context, 
				                                   ItemListBuilder.buildList(SharedState.currentMusic), 
				                                   new String[] { "name" });
		recorder.show();
	}
}
