/*
 * Downloads an XML app list from a URL and pull-parses it into AppEntry objects held in
 * AppDataStore.parsedApps. An apps tag starts a fresh list, each app tag starts a new entry, its
 * name, url and image children fill that entry, and a closing app tag appends it. Parsing ends at
 * the closing apps tag or at the end of the document. Every failure is logged rather than thrown,
 * so callers see whatever entries were added before it.
 */
package com.midevex.lovedoors3d;

import android.util.Log;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppListParser {
    private XmlPullParserFactory parserFactory;
    private XmlPullParser parser;

    private String rootTag, itemTag, nameTag, urlTag, imageTag;

    private URL feedUrl;
    private URLConnection connection;
    private InputStreamReader reader;
    private AppEntry currentApp;
    private String currentTag;
    private int eventType;
    /**
     * Set at the closing apps tag and never cleared, so anything after </apps> is ignored and a
     * second parseXmlData call on the same instance reads no events.
     */
    private boolean parsingDone = false;


    public AppListParser() { }

    /**
     * Replaces the list that this parser fills, at each apps root tag.
     */
    protected void newList() {
        AppDataStore.parsedApps = new ArrayList<AppEntry>();
    }

    /**
     * Every add goes through this read of AppDataStore.parsedApps, so entries land in whichever
     * list newList last installed; without an apps root they append to the existing list.
     */
    protected List<AppEntry> list() {
        return AppDataStore.parsedApps;
    }

    public void parseXmlData(String strUrl)
    {
        try
        {
            rootTag = "apps";
            itemTag = "app";
            imageTag = "image";
            nameTag = "name";
            urlTag = "url";
            Log.i("Parsing:", "Connecting to website");
            parserFactory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns the local name without any prefix, which is what
            // the tag comparisons below match.
            parserFactory.setNamespaceAware(true);
            parser = parserFactory.newPullParser();

            feedUrl = new URL(strUrl);
            connection = feedUrl.openConnection();
            connection.setUseCaches(false);
            connection.setConnectTimeout(30000); //Set timeout value of 30sec

            reader = new InputStreamReader(connection.getInputStream());
            parser.setInput(reader);

            Log.i("Parsing:", "start parsing");

            eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT && !parsingDone)
            {

                switch (eventType)
                {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        try {
                            currentTag = parser.getName();
                            // Tag names match case-insensitively, so App or APP counts the same as
                            // app.
                            if(currentTag.equalsIgnoreCase(rootTag))
                            {
                                newList();
                            }
                            else if(currentTag.equalsIgnoreCase(itemTag))
                            {
                                currentApp = new AppEntry();
                            }
                            else if(currentTag.equalsIgnoreCase(imageTag))
                            {
                                // nextText reads the element's text and leaves the parser on its
                                // end tag, so the loop's next() steps past it and these child end
                                // tags never reach the END_TAG case.
                                currentApp.setImgUrl(parser.nextText());
                            }
                            else if(currentTag.equalsIgnoreCase(nameTag))
                            {
                                currentApp.setAppName(parser.nextText());
                            }
                            else if(currentTag.equalsIgnoreCase(urlTag))
                            {
                                currentApp.setAppUrl(parser.nextText());
                            }
                        }
                        catch (Exception ee)
                        {
                            if(currentTag.equalsIgnoreCase(rootTag))
                            {
                                newList();
                                break;
                            }
                            else if(currentTag.equalsIgnoreCase(itemTag))
                            {
                                currentApp = new AppEntry();
                            }
                            else if(currentTag.equalsIgnoreCase(imageTag))
                            {
                                currentApp.setImgUrl(parser.nextText());
                            }
                            else if(currentTag.equalsIgnoreCase(nameTag))
                            {
                                currentApp.setAppName(parser.nextText());
                            }
                            else if(currentTag.equalsIgnoreCase(urlTag))
                            {
                                currentApp.setAppUrl(parser.nextText());
                            }

                            Log.e("Exception in parsing data", ee.getMessage());
                        }


                        break;
                    case XmlPullParser.END_TAG:
                        if(parser.getName() != null)
                            currentTag = parser.getName();
                        // Only </app> and </apps> act here: the first moves the finished entry
                        // into the list, the second stops the loop.
                        if(currentTag.equalsIgnoreCase(itemTag))
                        {
                            list().add(currentApp);
                            currentApp = null;
                            Log.i("Parsing:", list().size() + "");
                        }
                        else if(currentTag.equalsIgnoreCase(rootTag))
                        {
                            parsingDone = true;
                        }
                        break;
                    default:
                        break;
                }

                eventType = parser.next();
            }
            Log.i("Parsing:", "end parsing");
            Log.i("List size:", list().size() + "");
        }
        catch (Exception e)
        {
            // A network or XML error ends the parse here; entries already added stay in the list
            // and nothing is rethrown.
            Log.i("Parsing:", "exception in parsing");
            Log.e("in XMLDataParse", e.getMessage());
        }
        finally
        {
            try
            {
                // reader is still null when the connection failed before it was made; closing the
                // InputStreamReader also closes the connection's input stream.
                if(reader != null)
                    reader.close();
            }
            catch (Exception e) { }
        }

    }
}
