/*
 * Parses music links from a random page and passes them to downloadMatches, over and over, until
 * that call returns true; the task's result is always null.
 */
package cn.renvanex.listenmusic.task;

import android.os.AsyncTask;

import java.util.List;

import cn.renvanex.listenmusic.parser.MusicPageParser;
import cn.renvanex.listenmusic.util.RandomPageUrl;

public class PreloadTask extends AsyncTask{

    protected Integer preload(String... params){
        boolean downloaded = false;
        // There is no retry limit: the loop only ends once a download reports success.
        while(!downloaded){
            List preloadStore = MusicPageParser.parseMusicLinks(RandomPageUrl.randomPageUrl());
            downloaded = MusicPageParser.downloadMatches(preloadStore);
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return preload((String[]) params);
    }
}
