package com.teldavia.bpsmobile.beans.response;

import java.util.List;

/**
 * Answer to a cart commit: a status and, when refused, the articles under their minimum order
 * quantity.
 */
public class SubmitCartResponse {

	private String statusMessage;
	private List<String> articleId;

	public String getStatusMessage() {
		return statusMessage;
	}

	public List<String> getArticleId() {
		return articleId;
	}
}
