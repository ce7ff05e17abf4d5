package com.fenterel.leorio.http.model;

import java.io.Serializable;

/**
 * Holds only the uptoken string from the response.
 */
public class QiNiuUploadToken implements Serializable{

   public String uptoken; // 上传token
}
