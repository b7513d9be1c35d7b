/*
 * Wraps one named SharedPreferences file behind typed getters and setters, and stores arbitrary
 * objects as Base64 text of their Java serialization. Each call fetches the SharedPreferences from
 * the Context again instead of keeping it. Setters use apply, so they return before the file is
 * written, but later reads of the same file already see the new value. Objects go through
 * Object2String on write and String2Object on read.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

/**
 * The constructor is protected, so a subclass or same-package code supplies the file name and
 * mode.
 */
public class BasePreferences {
    private Context mContext;
    private String mPreferenceName;
    private int mMode;

    protected BasePreferences(Context context, String preferenceName, int mode) {
        mContext = context;
        mPreferenceName = preferenceName;
        mMode = mode;
    }

    /**
     * Serializes obj and Base64-encodes the bytes. Returns null when writing fails, for example
     * when obj or an object it references is not Serializable. A null obj is written as a null
     * reference and still yields a non-null string.
     */
    private static String Object2String(Object obj) {
        ObjectOutputStream objectOutput = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        String ret = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutput = new ObjectOutputStream(byteArrayOutputStream);
            objectOutput.writeObject(obj);
            ret = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            CommonUtils.close(objectOutput);
            CommonUtils.close(byteArrayOutputStream);
        }
        return ret;
    }

    /**
     * Reverses Object2String by decoding the Base64 text and reading one object. Failures while
     * reading, such as an unknown class or a corrupted stream, are printed and yield null.
     */
    private static Object String2Object(String obj) {
        ByteArrayInputStream arrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        Object ret = null;
        byte[] arrByte = Base64.decode(obj.getBytes(), Base64.DEFAULT);

        try {
            arrayInputStream = new ByteArrayInputStream(arrByte);
            objectInputStream = new ObjectInputStream(arrayInputStream);
            ret = objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.close(objectInputStream);
            CommonUtils.close(arrayInputStream);
        }
        return ret;
    }

    /**
     * def is unboxed for getBoolean, so it must not be null.
     */
    public boolean getBooleanPreferences(String key, Boolean def){
        SharedPreferences sp = mContext.getSharedPreferences(mPreferenceName, mMode);
        return sp.getBoolean(key, def);
    }

    public int getIntPreferences(String key, int def){
        SharedPreferences sp = mContext.getSharedPreferences(mPreferenceName, mMode);
        return sp.getInt(key, def);
    }

    public long getLongPreferences(String key, long def){
        SharedPreferences sp = mContext.getSharedPreferences(mPreferenceName, mMode);
        return sp.getLong(key, def);
    }

    /**
     * def is serialized first so that a missing key takes the same decode path as a stored one;
     * the caller then gets a deserialized copy of def, not def itself. If def cannot be serialized
     * and the key is absent, opStr is null and null is returned.
     */
    public Object getObjectPreferences(String key, Object def){
        SharedPreferences sp = mContext.getSharedPreferences(mPreferenceName, mMode);
        String opStr = sp.getString(key, Object2String(def));
        return opStr == null ? null : String2Object(opStr);
    }

    /**
     * Package-private access to the raw SharedPreferences, for operations the typed methods lack.
     */
    SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(mPreferenceName, mMode);
    }

    public String getStringPreferences(String key, String def){
        SharedPreferences sp = mContext.getSharedPreferences(mPreferenceName, mMode);
        return sp.getString(key, def);
    }

    public Set<String> getStringSetPreferences(String key, Set<String> def){
        SharedPreferences sp = mContext.getSharedPreferences(mPreferenceName, mMode);
        return sp.getStringSet(key, def);
    }

    public void setBooleanPreferences(String key, Boolean value){
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mPreferenceName, mMode).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setIntPreferences(String key, int value){
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mPreferenceName, mMode).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setLongPreferences(String key, long value){
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mPreferenceName, mMode).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * If serialization fails, opStr is null, and putString with null removes the key instead of
     * storing a value.
     */
    public void setObjectPreferences(String key, Object value){
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mPreferenceName, mMode).edit();
        String opStr = Object2String(value);
        editor.putString(key, opStr);
        editor.apply();
    }

    public void setStringPreferences(String key, String value){
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mPreferenceName, mMode).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setStringSetPreferences(String key, Set<String> value){
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mPreferenceName, mMode).edit();
        editor.putStringSet(key, value);
        editor.apply();
    }
}
