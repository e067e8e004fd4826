/*
 * Holds the current music as a single static map.
 */
package cn.renvanex.listenmusic.data;

import java.util.Map;

public class SharedState {

    public static Map currentMusic;

}
