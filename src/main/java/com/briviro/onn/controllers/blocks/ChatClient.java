package com.briviro.onn.controllers.blocks;

import android.util.Xml;

import com.briviro.onn.AppResource;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's client of the chat service, whose address (http://host:port) is the app element's
 * chatServer attribute in app.xml. GET address/comments?eventCode=CODE answers &lt;comments&gt;&lt;comment&gt;&lt;username/&gt;&lt;picture/&gt;
 * &lt;text/&gt;&lt;/comment&gt;...&lt;/comments&gt;, oldest first; POST address/comments with a form (eventCode,
 * username, picture, text) adds one. The calls block, so callers run them off the UI thread.
 */
final class ChatClient
{
    static final String ATTR_CHAT_SERVER = "chatServer";
    private static final String COMMENTS_PATH = "/comments";
    private static final int TIMEOUT_MILLIS = 10000;

    /** Told on the UI thread when this app has posted a comment. */
    interface Listener
    {
        void commentPosted(String eventCode);
    }

    static final class Comment
    {
        String userName = "";
        String picture = "";
        String text = "";
    }

    private static final CopyOnWriteArrayList<Listener> sListeners = new CopyOnWriteArrayList<Listener>();

    private ChatClient()
    {
    }

    static void addListener(Listener listener)
    {
        sListeners.addIfAbsent(listener);
    }

    static void removeListener(Listener listener)
    {
        sListeners.remove(listener);
    }

    static void notifyPosted(String eventCode)
    {
        for (Listener listener : sListeners)
        {
            listener.commentPosted(eventCode);
        }
    }

    /** The comments URL; throws IOException when app.xml names no chat server. */
    static String getServerUrl() throws IOException
    {
        String address = AppResource.getInstance().getApp().getAttribute(ATTR_CHAT_SERVER);
        address = address == null ? "" : address.trim();
        if (address.length() == 0)
        {
            throw new IOException("app.xml sets no " + ATTR_CHAT_SERVER);
        }
        return (address.endsWith("/") ? address.substring(0, address.length() - 1) : address) + COMMENTS_PATH;
    }

    static ArrayList<Comment> getComments(String eventCode) throws IOException
    {
        HttpURLConnection connection = open(getServerUrl() + "?eventCode=" + encode(eventCode));
        try
        {
            check(connection);
            return parse(connection.getInputStream());
        }
        finally
        {
            connection.disconnect();
        }
    }

    static void postComment(String eventCode, String userName, String picture, String text) throws IOException
    {
        byte[] form = ("eventCode=" + encode(eventCode) + "&username=" + encode(userName)
                       + "&picture=" + encode(picture) + "&text=" + encode(text)).getBytes("UTF-8");
        HttpURLConnection connection = open(getServerUrl());
        try
        {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(form);
            out.close();
            check(connection);
        }
        finally
        {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        return connection;
    }

    private static void check(HttpURLConnection connection) throws IOException
    {
        int status = connection.getResponseCode();
        if (status / 100 != 2)
        {
            throw new IOException("Chat server answered " + status + " " + connection.getResponseMessage());
        }
    }

    private static String encode(String value) throws IOException
    {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static ArrayList<Comment> parse(InputStream in) throws IOException
    {
        ArrayList<Comment> comments = new ArrayList<Comment>();
        try
        {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            Comment comment = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
            {
                if (event != XmlPullParser.START_TAG)
                {
                    continue;
                }
                String name = parser.getName();
                if ("comment".equals(name))
                {
                    comment = new Comment();
                    comments.add(comment);
                }
                else if (comment != null && "username".equals(name))
                {
                    comment.userName = parser.nextText();
                }
                else if (comment != null && "picture".equals(name))
                {
                    comment.picture = parser.nextText();
                }
                else if (comment != null && "text".equals(name))
                {
                    comment.text = parser.nextText();
                }
            }
        }
        catch (XmlPullParserException e)
        {
            throw new IOException("Bad chat answer: " + e.getMessage());
        }
        finally
        {
            in.close();
        }
        return comments;
    }
}
