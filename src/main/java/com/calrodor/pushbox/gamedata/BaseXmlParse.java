/*
 * Parses level XML with a SAX handler supplied by the caller and keeps a copy of the file on
 * external storage. loadCrossing is the guarded entry point: it reads the bundled classpath
 * resource and then writes a copy to the storage root. It logs failures rather than throwing them.
 * loadCrossingFromSD parses that copy instead. XMLCrossingHandler turns the box elements inside
 * the chosen crossing into BoxImp entries in the list it was given.
 */
package com.calrodor.pushbox.gamedata;

import android.os.Environment;
import android.util.Log;

import com.calrodor.pushbox.mode.BoxImp;
import com.calrodor.pushbox.utils.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BaseXmlParse {

	/**
	 * Null or blank names are skipped silently, and any exception from parsing or copying is
	 * printed and swallowed, so callers see at most a partly filled or empty list.
	 */
	public static void loadCrossing(String fileName, DefaultHandler xmlHander) {
		if (fileName != null && !"".equals(fileName.trim())) {
			try {
				loadCrossingFromAssert(fileName, xmlHander);
				System.out.println("Load from Assert");
			} catch (Exception e) {
				System.out.println("Load faild " + e.toString());
				e.printStackTrace();
			}

		}

	}

	public static void loadCrossingFromAssert(String fileName,
			DefaultHandler xmlHander) throws Exception {
		String strTarget = null;
		// The parser reads this stream first, so a fresh stream is opened later for the copy
		// because this one is consumed by then.
		InputStream ins = BaseXmlParse.class.getClassLoader()
				.getResourceAsStream(fileName);

		SAXParserFactory saxPraserFactory = SAXParserFactory.newInstance();
		saxPraserFactory.setNamespaceAware(true);
		SAXParser saxParser = saxPraserFactory.newSAXParser();
		saxParser.parse(ins, xmlHander);

		// The target is the external storage root plus fileName, and an existing file there is
		// overwritten by the FileOutputStream below.
		String sdPath = Environment.getExternalStorageDirectory().toString();

		strTarget = sdPath + "/" + fileName;
		File file = new File(strTarget);

		if (!file.exists()) {
			file.createNewFile();
		}

		if (ins != null) {
			try {
				ins.close();
			} catch (IOException e) {
				Log.e("close", "IOException");
			}
		}

		// Copy the bundled file to external storage
		ins = BaseXmlParse.class.getClassLoader().getResourceAsStream(fileName);
		// Copying happens only after a successful parse, since a parse error throws before this
		// point.
		OutputStream out = new  FileOutputStream(strTarget); 
		Util.copyFile(ins, out);
		if (ins != null) {
			try {
				ins.close();
			} catch (IOException e) {
				Log.e("close", "IOException");
			}
		}
		
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				Log.e("close", "IOException");
			}
		}

	}

	public static void loadCrossingFromSD(String fileName,
			DefaultHandler xmlHander) throws Exception {

		String sdPath = Environment.getExternalStorageDirectory().toString();
		String strTarget = sdPath + "/" + fileName;
		// Reads the copy written by loadCrossingFromAssert, so that must have run first or
		// FileInputStream throws; the finally block closes the stream even when parsing fails.
		InputStream ins = new FileInputStream(strTarget);

		SAXParserFactory saxPraserFactory = SAXParserFactory.newInstance();
		saxPraserFactory.setNamespaceAware(true);
		SAXParser saxParser = saxPraserFactory.newSAXParser();
		try {
			saxParser.parse(ins, xmlHander);
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					Log.e("close", "IOException");
				}
			}
		}
	}

	/**
	 * Collects boxes for level numNo, where the XML no attributes are one-based: nLevel 0 selects
	 * the crossing with no="1".
	 */
	public static class XMLCrossingHandler extends DefaultHandler {
		ArrayList<BoxImp> list;
		int numNo = 0;

		public XMLCrossingHandler(ArrayList<BoxImp> list, int nLevel) {
			this.list = list;
			numNo = nLevel;
		}

		public ArrayList<BoxImp> getList() {
			return list;
		}

		/**
		 * Both flags must be true for a box element to be kept; endElement clears each flag when
		 * its element closes, so boxes after the chosen crossing are ignored.
		 */
		boolean findBig = false;
		boolean findSmall = false;

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			// Empties the caller's list at the start of every parse, so repeated loads replace the
			// entries rather than append to them.
			list.clear();
		}

		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) throws SAXException {
			BoxImp box = null;
			if (localName != null && atts != null) {
				if ("crossing_big".equals(localName)) {
					String no = atts.getValue("no");
					if (Integer.parseInt(no) == (numNo + 1)) {
						findBig = true;
					}
					findBig = true;
				} else if ("crossing".equals(localName)) {
					String no = atts.getValue("no");
					if (Integer.parseInt(no) == (numNo + 1)) {
						findSmall = true;
					}
				} else if (findBig && findSmall && "box".equals(localName)) {
					// x and y are parsed as integers, so a missing or non-numeric attribute throws
					// NumberFormatException and aborts the parse.
					box = new BoxImp();
					String x = atts.getValue("x");
					box.setX(Integer.parseInt(x));
					String y = atts.getValue("y");
					box.setY(Integer.parseInt(y));
					String itype = atts.getValue("type");
					box.setType(itype);
					list.add(box);
				}
			}
		}

		@Override
		public void endElement(String namespaceURI, String localName,
				String qName) throws SAXException {
			if (findSmall == true && "crossing".equals(localName)) {
				findSmall = false;
			} else if (findBig == true && "crossing_big".equals(localName)) {
				findBig = false;
			}

		}
	}
}
