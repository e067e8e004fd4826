/*
 * SAX handler that reads <music> elements, each with <name> and <value> children, into maps tagged
 * with the flag given to the constructor. startDocument must run first because it creates the
 * collections the other callbacks fill. A HashSet collects the maps, so two entries with the same
 * name, value and flag collapse into one. At the end, "right" maps are cut to the level's song
 * count and handed to RecordStore, while "error" maps are all added to ErrorMusicHolder.errors.
 */
package cn.renvanex.listenmusic.parser;

import cn.renvanex.listenmusic.data.ErrorMusicHolder;
import cn.renvanex.listenmusic.data.GameProgress;
import cn.renvanex.listenmusic.data.RecordStore;
import cn.renvanex.listenmusic.util.LevelFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MusicXmlHandler extends DefaultHandler {

    /**
     * Name of the element whose text is being read; endElement clears it so text between elements
     * is ignored.
     */
    private String currentTag = "";
    private Map currentMusic;
    private List musicList;//某关答案铃声列表，取集合中的前几个
    private Set musicSet;//解析得到的所有铃声集合
    private String resultFlag;//"right"或"error"，指定是正确或者是错误铃声

    public MusicXmlHandler(String resultFlag) {
        super();
        this.resultFlag = resultFlag;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // a text may come in several chunks, each added to the ones before it
        if (currentTag.equals("name")) {
            currentMusic.put("name", currentMusic.getOrDefault("name", "") + new String(ch, start, length));
        } else if (currentTag.equals("value")) {
            currentMusic.put("value", currentMusic.getOrDefault("value", "") + new String(ch, start, length));
        }
    }

    @Override
    public void endDocument() throws SAXException {
        // A flag other than "right" or "error" stores nothing.
        if(this.resultFlag.equals("right")){
        int count = (LevelFactory.createLevel(GameProgress.currentGate)).getSongCount();//根据关数获得相关的铃声数
        int i = 0;
        Iterator<Map> it=musicSet.iterator();
        while(it.hasNext()){
        	// With a song count of 3 and five parsed entries, three are taken in HashSet iteration
        	// order, which is not document order. With fewer entries than the count, all of them
        	// are taken.
        	if (i < count) {
        		Map music=it.next();
        		musicList.add(music);
                i++;
            }else{
            	break;
            }
        }
        RecordStore.setItems(musicList);
        }else{
        	if(this.resultFlag.equals("error")){
        		ErrorMusicHolder.errors.addAll(musicSet);
        	}
        }

        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // text after a closing tag belongs to no tag
        currentTag = "";
        // Compares localName, which XmlDownloader's namespace-aware parser fills in.
        if (localName.equals("music")) {

            // The map is added only after its element closes, so its name and value are complete.
            musicSet.add(currentMusic);
        }
        super.endElement(uri, localName, qName);
    }

    @Override
    public void startDocument() throws SAXException {
        musicList = new ArrayList();
        musicSet = new HashSet();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
        currentTag = localName;
        if (localName.equals("music")) {
            currentMusic = new HashMap();
            // Every map is tagged with the flag as soon as it is created, so it carries the flag
            // even if it has no name or value.
            currentMusic.put("flag", resultFlag);
        }
    }
}
