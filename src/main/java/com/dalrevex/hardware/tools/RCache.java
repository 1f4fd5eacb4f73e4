package com.dalrevex.hardware.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Key/value cache of Serializable objects, kept as one map in a file.
 */
public class RCache {
	private File file;

	private RCache(File file) {
		this.file = file;
	}

	public static RCache get(File file) {
		return new RCache(file);
	}

	/**
	 * The object stored under key, or null.
	 */
	public Object getAsObject(String key) {
		return read().get(key);
	}

	public void put(String key, Serializable value) {
		HashMap<String, Serializable> map = read();
		map.put(key, value);
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(map);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stored map; empty while the file does not exist yet.
	 */
	@SuppressWarnings("unchecked")
	private HashMap<String, Serializable> read() {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return (HashMap<String, Serializable>) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return new HashMap<String, Serializable>();
		}
	}
}
