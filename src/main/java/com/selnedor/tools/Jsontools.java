/*
 * Parses a JSON string into an instance of the given class with a Gson that reads only @Expose
 * fields; a new Gson is built on each call.
 */
package com.selnedor.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * json字符串转对象（只取@Expose字段，与请求类一致）
 */
public class Jsontools<T> {

	public T Stringtojson(String json, Class<T> clazz) {
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		return gson.fromJson(json, clazz);
	}
}
