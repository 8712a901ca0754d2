/*
 * Declares conversions of a response object into a typed object, a JSON string or a collection.
 */
package com.jalnotor.doctor.utils;

import java.lang.reflect.Type;

public interface ResponseParse {

    <E> E paserObject(Object response, Class<E> clazz);

    String paserJson(Object response);

    <E> E paserCollection(Object response, Type type);

}
