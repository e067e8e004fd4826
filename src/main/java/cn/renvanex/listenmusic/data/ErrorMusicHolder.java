package cn.renvanex.listenmusic.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ErrorMusicHolder {

    /**
     * The wrong-answer songs, maps with "name" and flag "error"; the same song may stand twice.
     */
    public static List errors = new ArrayList();

    /**
     * A new set of three entries drawn at random from errors, or of all of them when fewer stand.
     */
    public static Set getErrors() {
        List shuffled = new ArrayList(errors);
        Collections.shuffle(shuffled);
        Set picked = new HashSet();
        for (int i = 0; i < shuffled.size() && picked.size() < 3; i++) {
            picked.add(shuffled.get(i));
        }
        return picked;
    }
}
