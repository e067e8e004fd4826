/*
 * Returns "n.xml" for a random n from 0 to 267.
 */
package cn.renvanex.listenmusic.util;

import java.util.Random;

public class RandomXmlName {
	public static String randomFileName(){
		Random rand=new Random();
		return String.valueOf(rand.nextInt(268))+".xml"; 
		
	}
}
