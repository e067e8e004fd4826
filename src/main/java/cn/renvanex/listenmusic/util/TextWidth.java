/*
 * Measures a string in full-width units. Characters in the two ranges isCjk checks count 2 and all
 * others count 1, and the sum is halved rounding down, so "ab" plus one CJK character gives 4/2 =
 * 2.
 */
package cn.renvanex.listenmusic.util;

public class TextWidth {
	public static int textLength(String s){
		int textLength = 0;
		 
		for (int i=0;i<s.length();i++){
			textLength = textLength +charWidth(s.charAt(i));
		}
		
		return textLength/2;
	}
	public static boolean isCjk(char ch){
		boolean isChineseChar=false;
		
        if((ch>='\u4e00'&&ch<='\u9fa5')||(ch>='\uf900' && ch<='\ufa2d')){
        	  
        	isChineseChar=true;
        } 
        return isChineseChar;
	}
	
	public static int charWidth(char ch){
		if(isCjk(ch))
			return 2;
		else
			return 1;
	}
}
