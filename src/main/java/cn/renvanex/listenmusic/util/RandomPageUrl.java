/*
 * Picks n from 0 to 999; 0 gives the base directory URL, and any other n gives "n.php" under it.
 */
package cn.renvanex.listenmusic.util;

import java.util.Random;

public class RandomPageUrl {
	public static String randomPageUrl(){
		Random rand=new Random();
		int pageNumber=rand.nextInt(1000);
		String url;
		if(pageNumber==0){
			url="http://wap.3533.com/lingsheng/7/";
		}else{
			url="http://wap.3533.com/lingsheng/7/"+pageNumber+".php";
		}
		return url;
	}
}
