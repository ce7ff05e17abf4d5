package com.fenterel.leorio.http;

import com.google.gson.reflect.TypeToken;
import com.fenterel.leorio.http.model.OrderInfo;

import java.util.List;

/**
 * The subclass keeps the List<OrderInfo> element type, which erasure would drop, so Gson can build
 * OrderInfo items.
 */
final class OrderInfoListTypeToken extends TypeToken<List<OrderInfo>> {
}
