package com.mitavik.FREngine;

/**
* Used for processing events that occurred while processing FRDocument
*/
public interface IFRDocumentEvents {
	/**
	 * Event function is called if some warning occurs
	 * IMPORTANT: Event functions are called from the FRDocument processing thread
	 * @param sender The object that called this event
	 * @param pageIndex Index of page in document, that warning occured on
	 * @param warning Description of warning
	 * @param cancel    Cancel warning occuring
	 */
	public void OnWarning(IFRDocument sender, int pageIndex, String warning, Ref<Boolean> cancel);

	/**
	 * Event function is called during document prorcessing
	 * IMPORTANT: Event functions are called from the FRDocument processing thread
	 * @param sender The object that called this event
	 * @param percentComplete Percentage of completed work
	 * @param cancel Cancel current operation if a client sets that flag to true
	 */
	public void OnProgress(IFRDocument sender, int percentComplete, Ref<Boolean> cancel);

	/**
	 * Event function is called after processing each page
	 * IMPORTANT: Event functions are called from the FRDocument processing thread
	 * @param sender The object that called this event
	 * @param pageIndex Index of processed page
	 * @param processingStage Information about page processing state
	 */
	public void OnPageProcessed(IFRDocument sender, int pageIndex, PageProcessingStageEnum processingStage);

}
