/*
 * Keeps a list of file paths marked as important and saves it as XML at a fixed path under the
 * app's data directory. The constructor and ReloadImportantFile parse that file with DOM and call
 * ReadImportantFile, which fills strImportantFile from filepath elements inside importantfiles
 * elements and skips duplicates and paths that no longer exist. AddImportantFile,
 * DeleteImportantFile and modifyDirectoryPath change the in-memory list and then call
 * WriteImportantFile, which rewrites the whole file and also drops entries whose files are gone.
 * Inside the XML each '@' in a path is stored as '?', and reading turns every '?' back into '@'.
 */
package com.belralin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class ImportantFile {
    private final String importantfilepath = "/data/data/com.belralin/importantfile.xml";
    private File mFile;
    /**
     * The in-memory list is the working copy that the XML mirrors. ReloadImportantFile replaces it
     * with a new list rather than clearing it, so a reference a caller took earlier stops
     * reflecting changes.
     */
    public ArrayList<String> strImportantFile = null;
    /**
     * Set only after a successful parse; ReadImportantFile reads it and needs it to be non-null.
     */
    private Document mdocument;
    
    public ImportantFile() {
        strImportantFile = new ArrayList<String>();
        mFile = new File(importantfilepath);
        // With no saved file the list simply stays empty.
        if(mFile.exists()){
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            factory.setIgnoringElementContentWhitespace(true);
            DocumentBuilder builder = null;
            try {
                builder = factory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                // If no parser can be configured, the constructor returns with an empty list.
                return;
            }
            try {
                // If parsing throws, ReadImportantFile is skipped, so the list stays empty.
                mdocument = builder.parse(mFile);
                ReadImportantFile();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Walks every importantfiles element and every filepath element inside it, taking the text of
     * each filepath's first child as the path.
     */
    public void ReadImportantFile(){
        final String IMPORTANTFILES = "importantfiles";
        final String FILEPATH = "filepath";
        
        NodeList filenames = mdocument.getElementsByTagName(IMPORTANTFILES);
        int isize = filenames.getLength();
        for (int i = 0; i < isize; i++) {
            Node filename = filenames.item(i);
            Element e = (Element) filenames.item(i);
            NodeList filenode = e.getElementsByTagName(FILEPATH);
            for(int j = 0 ;j < filenode.getLength();j++){
                Node filenameall = filenode.item(j);          
                String filepath = filenameall.getFirstChild()
                        .getNodeValue();
                filepath = filepath.replace('?', '@');
                File file = new File(filepath);
                // Paths already listed or missing on disk are dropped, so duplicates in the XML
                // collapse into one entry.
                if(strImportantFile.contains(filepath) || !file.exists())
                    continue;
                strImportantFile.add(filepath);
            }
        }
    }
    
    /**
     * Repeats the constructor's load on a fresh list, so a missing or unparsable file leaves the
     * list empty.
     */
    public void ReloadImportantFile(){
        strImportantFile = new ArrayList<String>();
        mFile = new File(importantfilepath);
        if(mFile.exists()){
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            factory.setIgnoringElementContentWhitespace(true);
            DocumentBuilder builder = null;
            try {
                builder = factory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                return;
            }
            try {
                mdocument = builder.parse(mFile);
                ReadImportantFile();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * An exact string match, so the caller must pass the same path form that was stored.
     */
    public boolean isContainsFile(String path){
        return strImportantFile.contains(path);
    }
    
    /**
     * A plain string prefix test with no separator check; for example, "/a/b" matches an entry
     * "/a/bc/x.doc".
     */
    public boolean isContainsDirectoryPath(String directoryPath) {
        boolean isChild = false;
        for (String strFilePath : strImportantFile) {
            if (strFilePath.startsWith(directoryPath)) {
                isChild = true;
                break;
            }
        }

        return isChild;
    }

    /**
     * Rewrites entries after key is renamed to valuePath. With key /sdcard/old and value
     * /sdcard/new, "/sdcard/old/a.doc" becomes "/sdcard/new/a.doc", while "/sdcard/older.doc" is
     * untouched because a separator must follow the key.
     */
    public void modifyDirectoryPath(File valuePath, File key) {
        // 1,将列表中包含了key的路径保存起来。
        ArrayList<String> strImportantFileTemp = new ArrayList<String>();
        String value = valuePath.getAbsolutePath();
        String strKey = key.getAbsolutePath();
        // Removes through the iterator to avoid a ConcurrentModificationException. Rewritten paths
        // go into the temporary list and are appended after the loop so they are not visited
        // again; they end up at the tail of the list.
        Iterator<String> it = strImportantFile.iterator();
        while (it.hasNext()) {
            String strFilePath = it.next();
            if (strFilePath.equals(strKey) || strFilePath.startsWith(strKey + File.separator)) {
                it.remove();
                strFilePath = value + strFilePath.substring(strKey.length()); // 2.将key的
                                                                       // 全部内容替换成为value
                strImportantFileTemp.add(strFilePath);
            }
        }
        strImportantFile.addAll(strImportantFileTemp);
        // 写入到xml中。
        WriteImportantFile();

    }
    
    /**
     * Opening the FileOutputStream truncates the file, so the whole list is written again in the
     * nesting files, importantfiles, filepath.
     */
    public void WriteImportantFile(){
        final String IMPORTANTFILES = "importantfiles";
        final String FILES = "files";
        final String FILEPATH = "filepath";
        
        FileOutputStream xmlfile = null;
        try {  
            xmlfile = new FileOutputStream(importantfilepath);  
            XmlPullParserFactory xmlpullfac = XmlPullParserFactory.newInstance();  
            XmlSerializer serializer = xmlpullfac.newSerializer();  
            serializer.setOutput(xmlfile, "utf-8");
            serializer.startDocument("utf-8", null);  
            serializer.text("\n");
            serializer.startTag(null, FILES);  
            serializer.startTag(null, IMPORTANTFILES);
            serializer.text("\n");
            for(Iterator<String> it = strImportantFile.iterator(); it.hasNext();){
                String importantfile = it.next();
                File file = new File(importantfile);
                // Entries whose files are gone are removed from the in-memory list too, not only
                // left out of the XML.
                if(!file.exists()){
                    it.remove();
                    continue;
                }
                serializer.startTag(null, FILEPATH);
                
                // Only the written text is changed; the in-memory entry keeps its '@'.
                importantfile = importantfile.replace('@', '?');
                
                serializer.text(importantfile);
                serializer.endTag(null, FILEPATH);
                serializer.text("\n");
            }
            serializer.endTag(null, IMPORTANTFILES);
            serializer.endTag(null, FILES);
            serializer.endDocument();
            xmlfile.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (xmlfile != null) {
                try {
                    xmlfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }  
         
        
    }
    
    /**
     * Adds without a duplicate check; a duplicate is written to the file and collapses on the next
     * read.
     */
    public void AddImportantFile(String filepath){
        strImportantFile.add(filepath);
        WriteImportantFile();
    }
    
    /**
     * Rewrites the file even when the path was not listed, which still prunes entries whose files
     * no longer exist.
     */
    public void DeleteImportantFile(String filepath){
        if (strImportantFile.contains(filepath))
            strImportantFile.remove(filepath);
        WriteImportantFile();
    }
}
