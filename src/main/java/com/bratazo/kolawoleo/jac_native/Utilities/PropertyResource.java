/*
 * Reads key/value pairs from .properties files and writes one entry back. getAll reads through the
 * class loader, as setV does, so a path that works for getV's assets may not be found by getAll.
 * Caught failures are printed and turned into an empty string, false or an empty list instead of
 * being thrown.
 */
package com.bratazo.kolawoleo.jac_native.Utilities;

import com.bratazo.kolawoleo.jac_native.BankingApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Reads and writes .properties files. The prop and input fields are shared across calls, so an
 * instance is not meant for concurrent use; each read starts from an empty prop.
 */
public class PropertyResource {

    private Properties prop = new Properties();
    private InputStream input = null;

    public String getV(String key, String resourcePath){
        prop.clear();
        try {
            input = BankingApplication.getAppContext().getAssets().open(resourcePath);
            // load a properties file
            prop.load(input);
        } catch (NullPointerException ex){
            // A null from getAppContext or getAssets lands here, so prop stays empty and the
            // lookup below gives an empty string.
            System.out.printf("Null pointer exception\n");
            ex.printStackTrace();
        }catch(FileNotFoundException ex){
            System.out.printf("File name %s was not found\n", resourcePath);
            ex.printStackTrace();
        } catch (IOException ex) {
            System.out.printf("File name %s caused IO exception\n", resourcePath);
            ex.printStackTrace();
        }  finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String s = prop.getProperty(key);
        // Never null: a missing key or a failed load gives an empty string, so callers cannot tell
        // a blank value from an absent one.
        return (s == null) ? "" : s;
    }

    /**
     * Unlike getV, this loads from the classpath rather than the assets, and writes back to the
     * file behind that resource; false when it could not.
     */
    public boolean setV(String key, String value, String resourcePath){
        // Uses a local Properties, so the shared prop keeps whatever the last getV or getAll read.
        Properties p = new Properties();
        OutputStream output = null;
        try{
            input = getClass().getResourceAsStream(resourcePath);
            p.load(input);
            input.close();
            // The whole file is loaded and rewritten, so other keys survive; put replaces any
            // existing value for the key.
            p.put(key, value);
            File file = new File(getClass().getResource(resourcePath).toURI());
            output = new FileOutputStream (file.getAbsolutePath());
            // store rewrites the file with a timestamp comment line, so the original comments and
            // key order are lost.
            p.store(output, null);
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException: a resource inside a jar or apk is not a plain file.
            e.printStackTrace();
            return false;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        } finally {
            if(output != null){
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // True only once store has finished without an exception.
        return true;
    }

    /**
     * Returns each entry as a two-element array, key first and then value.
     */
    public ArrayList<String[]> getAll(String resourcePath) {
        ArrayList<String[]> data = new ArrayList<>();
        prop.clear();
        try {
            input = getClass().getResourceAsStream(resourcePath);
            prop.load(input);
            Enumeration<?> e = prop.propertyNames();
            // Pairs come out in the Properties table's own order, not the file's line order.
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                String value = prop.getProperty(key);
                data.add(new String[]{key, value});
                System.out.println("Key : " + key + ", Value : " + value);
            }
        } catch (NullPointerException x){
            // A missing resource makes getResourceAsStream return null and load throw, which lands
            // here and returns an empty list.
            System.out.printf("Null pointer exception\n");
            x.printStackTrace();
        }catch(FileNotFoundException ex){
            System.out.printf("File name %s was not found\n", resourcePath);
            ex.printStackTrace();
        } catch (IOException ex) {
            System.out.printf("File name %s caused IO exception\n", resourcePath);
            ex.printStackTrace();
        }
        finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }
}
