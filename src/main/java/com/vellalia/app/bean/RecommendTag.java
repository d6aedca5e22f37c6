/*
 * Serializable group of LiveTag items under a channel name. LiveRecommendTags holds a list of
 * these groups.
 */
package com.vellalia.app.bean;

import java.util.List;

public class RecommendTag extends Base {

	private String channel_name;
	private List<LiveTag> tags;

	public String getChannel_name() {
		return channel_name;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	public List<LiveTag> getTags() {
		return tags;
	}

	public void setTags(List<LiveTag> tags) {
		this.tags = tags;
	}

	
}
