/*
 * Serializable list of RecommendTag groups that starts as an empty ArrayList, so getTags returns a
 * list until a setter passes null.
 */
package com.vellalia.app.bean;

import java.util.ArrayList;
import java.util.List;

public class LiveRecommendTags extends Base {
	private List<RecommendTag> tags=new ArrayList<RecommendTag>();

	public List<RecommendTag> getTags() {
		return tags;
	}

	public void setTags(List<RecommendTag> tags) {
		this.tags = tags;
	}
	
}
