/*
 * Holds a fixed static table of drawable resource IDs, so any code can pick a cover image by its
 * index.
 */
package cn.renvanex.listenmusic.data;

import cn.renvanex.listenmusic.R;

import java.io.Serializable;

public class CoverImages implements Serializable {

    /**
     * There are 35 entries, so valid indexes run from 0 to 34; the array is public and not final,
     * so callers can replace or change it.
     */
    public static int[] coverIds = {
            R.drawable.zjl, R.drawable.wlh, R.drawable.lxl, R.drawable.lyq, R.drawable.xjt,
            R.drawable.fwq, R.drawable.adu, R.drawable.zbc, R.drawable.zsh, R.drawable.zyj,
            R.drawable.cqz, R.drawable.cyl, R.drawable.daniel, R.drawable.fir, R.drawable.hg,
            R.drawable.jewel, R.drawable.ljj, R.drawable.lry, R.drawable.lyj, R.drawable.lyq,
            R.drawable.lzx, R.drawable.lzy, R.drawable.norahjones, R.drawable.rxq, R.drawable.smyt,
            R.drawable.syz, R.drawable.tank, R.drawable.tz, R.drawable.wf, R.drawable.wql,
            R.drawable.wxl, R.drawable.wyt, R.drawable.wz, R.drawable.ycq, R.drawable.yyd
    };

}
