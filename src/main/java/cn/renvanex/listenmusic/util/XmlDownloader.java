package cn.renvanex.listenmusic.util;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.net.ftp.FTPClient;
import org.xml.sax.SAXException;

import cn.renvanex.listenmusic.parser.MusicXmlHandler;

public class XmlDownloader {
	
	/**
	 * Returns false on parse, configuration or read errors; the parsed data stays with the
	 * MusicXmlHandler.
	 */
	private static boolean parseXml(InputStream in,String musicType){
		boolean success=true;
		SAXParserFactory factory=SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			// Both features are off so that entity references in the downloaded XML are not
			// resolved to outside resources.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// the platform parser may not support these features
		}
		SAXParser parser;
		try {
			parser = factory.newSAXParser();
			parser.parse(in,new MusicXmlHandler(musicType));
			 
		} catch (SAXException e) {
			success=false;
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			success=false;
			e.printStackTrace();
		} catch (IOException e) {
			success=false;
			e.printStackTrace();
		}
		return success;
	}
	/**
	 * Returns false only when a call in the first block throws; a refused login or a
	 * failed parse still returns true.
	 */
	public static boolean downloadXml(String xmlName,String musicType){
		boolean flag=true;
		FTPClient ftp=new FTPClient();
		try {
		 
			ftp.connect("files.example");
			boolean success=ftp.login( "ftpuser", "PASSWORD_PLACEHOLDER");
			if(success){
				
				ftp.enterLocalPassiveMode();
				ftp.changeWorkingDirectory("/web/xml");
				InputStream in=ftp.retrieveFileStream("/web/xml/"+xmlName);
				parseXml(in,musicType);
				
			}
		} catch (Exception e1) {
			flag=false;
			e1.printStackTrace();
		}
		// Runs whether or not the first block threw, so logout and disconnect are called either way.
		try {
			ftp.logout();
			ftp.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}
}
