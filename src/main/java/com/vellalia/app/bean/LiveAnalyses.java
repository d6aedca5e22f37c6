/*
 * Serializable pair of LiveAnalyse statistics, one for today and one overall. Both are null until
 * set, and their field names are spelled differently.
 */
package com.vellalia.app.bean;

public class LiveAnalyses extends Base {
	private LiveAnalyse today_analyse;
	private LiveAnalyse all_analyze;

	public LiveAnalyse getToday_analyse() {
		return today_analyse;
	}

	public void setToday_analyse(LiveAnalyse today_analyse) {
		this.today_analyse = today_analyse;
	}

	public LiveAnalyse getAll_analyze() {
		return all_analyze;
	}

	public void setAll_analyze(LiveAnalyse all_analyze) {
		this.all_analyze = all_analyze;
	}
}
