/*
 * Scrapes ringtone listing pages with Jsoup and turns the links into maps keyed "name", "value"
 * and "flag". The two listing parsers scan a page's anchors with the same on/off switch:
 * collecting starts after the "手机铃声下载" link and stops at a paging link. parseMusicLinks keeps each
 * link's absolute URL and marks it "right". downloadMatches then opens each of those URLs and
 * pushes every ".mp3" download link into RecordStore until the level's song count is reached.
 * parseErrorLinks marks its names "error" and stores no URL.
 */
package cn.renvanex.listenmusic.parser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import cn.renvanex.listenmusic.data.GameProgress;
import cn.renvanex.listenmusic.data.RecordStore;
import cn.renvanex.listenmusic.util.LevelFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MusicPageParser {

	/**
	 * Returns the collected items in page order; an IOException from fetching the page yields an
	 * empty list.
	 */
	public static List parseMusicLinks(String searchUrl) {
        List itemList = new ArrayList();
        try {
            Elements links = Jsoup.connect(searchUrl).timeout(5000).get().select("a[href]");
            // Collecting switch: 1 means anchors are being kept, 0 means they are skipped.
            int flag = 0;
            for (Element link : links) {
                // Paging links switch collecting off before the keep test below, so they are never
                // added themselves.
                if (link.text().equals("下一页") || link.text().equals("上一页")) {
                    flag = 0;
                }
                // Links containing "返回首页", "主题曲" or "铃声" are skipped even while collecting; the
                // marker link itself contains "铃声", so it is never kept either.
                if (flag==1 && !link.text().contains("返回首页") 
                		&& !link.text().contains("主题曲")
                		&& !link.text().contains("铃声") 
                		) {
                	Map item=new HashMap();
                	// Keeps only the text before the first full-width bracket, ASCII parenthesis
                	// or title mark, e.g. "Song（Live）" gives "Song". The "[(]" pattern is needed
                	// because split takes a regex.
                	String name = link.text().split("（")[0]
                            .split("[(]")[0]
                            .split("《")[0];
                	item.put("name", name);
                	// "abs:href" resolves relative links against the page URL.
                	String url = link.attr("abs:href");
                    item.put("value", url);
                    item.put("flag","right");
                    itemList.add(item);
                }
                // Collecting switches on only after this link has been tested, so it starts with
                // the next anchor.
                if (link.text().equals("手机铃声下载")) {
                    flag = 1;
                }
            }
            return itemList;

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return itemList;
    }

    /**
     * Items whose "value" is missing or empty are skipped, and any failure on one page is printed
     * before the next page is tried. One page can add several songs. Returns true as soon as
     * RecordStore.count equals the current level's song count. Otherwise it returns false once the
     * list is exhausted.
     */
    public static boolean downloadMatches(List itemList) {
        String pageUrl;
        Iterator<Map> it = itemList.iterator();
        while (it.hasNext()) {
            Map item = it.next();
            pageUrl = (String) item.get("value");
            if (pageUrl == null || pageUrl.equals("")) {
                continue;
            }
            try {
                Elements links = Jsoup.connect(pageUrl).timeout(5000).get().select("a[href]");
                for (Element link : links) {
                    if (link.text() != null && link.text().contains("点此下载")
                            && link.attr("abs:href").endsWith(".mp3")) {
                    	Map singleItem = new HashMap();
                        singleItem.put("name", item.get("name"));
                        singleItem.put("value", link.attr("abs:href"));
                        singleItem.put("flag","right");
                        // The stored name comes from the listing item, not from the download link
                        // text.
                        RecordStore.addItem(singleItem);//添加到记录存储里
                        System.out.println("---------->" + item.get("name"));
                        RecordStore.count++;
                        if (RecordStore.count == (LevelFactory.createLevel(GameProgress.currentGate)).getSongCount()) {
                            //达到要求铃声的数目
                            return true;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }
    
    /**
     * Uses the same anchor scan as parseMusicLinks, but the items carry only a name and the
     * "error" flag.
     */
    public static List parseErrorLinks(String searchUrl) {
        List itemList = new ArrayList();
        try {
            Elements links = Jsoup.connect(searchUrl).timeout(5000).get().select("a[href]");
            int flag = 0;
            for (Element link : links) {
                if (link.text().equals("下一页") || link.text().equals("上一页")) {
                    flag = 0;
                }
                if (flag==1 && !link.text().contains("返回首页") 
                		&& !link.text().contains("主题曲")
                		&& !link.text().contains("铃声") 
                		) {
                	Map item=new HashMap();
                	String name = link.text().split("（")[0]
                            .split("[(]")[0]
                            .split("《")[0];
                	item.put("name", name);
                    item.put("flag","error");
                    itemList.add(item);
                    System.out.println("------>" + item.get("name"));
                }
                if (link.text().equals("手机铃声下载")) {
                    flag = 1;
                }
            }
            return itemList;

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return itemList;
    }
    

    

}
