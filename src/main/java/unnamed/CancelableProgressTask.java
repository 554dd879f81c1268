/*
 * Subclasses poll isCanceled to stop work and implement onProgress; once cancel is called the flag
 * stays set, with no reset.
 */
package unnamed;

/**
 * 可取消的抽象任务
 */
public abstract class CancelableProgressTask {
	
	private boolean canceled = false;
	
	public void cancel() {
		canceled = true;
	}
	
	public boolean isCanceled() {
		return canceled;
	}
	
	protected abstract void onProgress(int percent, long total, long timestamp);
}
