package com.fenterel.nen.payment;

import com.fenterel.nen.net.model.KaKaLianPayModel;
import com.fenterel.nen.net.model.LingNanTongPayModel;
import com.fenterel.nen.net.model.PayModel;
import com.fenterel.nen.net.model.SdsPointPayModel;
import com.fenterel.nen.net.model.enums.PayChannelId;

import org.json.JSONException;

/**
 * 支付方式的工厂
 */
public class PayModelFactory {

	private static PayModelFactory instance;

	public static synchronized PayModelFactory getInstance() {
		if (instance == null) {
			instance = new PayModelFactory();
		}
		return instance;
	}

	private PayModelFactory() {

	}

	public PayModel createPayModel(String jsonString, PayChannelId payChannelId) throws JSONException {

		PayModel payModel;
		// A null payChannelId throws NullPointerException at this switch.
		switch (payChannelId) {
		case LING_NAN_TONG:
			payModel = new LingNanTongPayModel();
			break;
		case KA_KA_LIAN:
			payModel = new KaKaLianPayModel();
			break;
		case SDS_POINT:
			payModel = new SdsPointPayModel();
			break;
		// Any other channel falls back to the LING_NAN_TONG model.
		default:
			payModel = new LingNanTongPayModel();
			break;
		}
		// Parse errors reach the caller as JSONException; no partly parsed model is returned.
		payModel.parseJson(jsonString);
		return payModel;
	}
}
