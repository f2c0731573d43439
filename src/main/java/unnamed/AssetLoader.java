/*
 * Reads text assets from the running activity's asset manager line by line. readAsset returns a
 * whole file with a newline after each line. queueRunNotice picks a file named from the stored run
 * counter and, when that file has a title and a body, queues it as a labelled notice.
 */
package unnamed;

import com.jalmelia.ix.iXActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class AssetLoader{
	public static String readAsset(String path){
		BufferedReader reader = null;
		String content = "";

		try{
			reader = new BufferedReader(
				new InputStreamReader(
					iXActivity.m_Activity.getAssets().open(path)
				)
			);

			while (true){
				String line = reader.readLine();
				if (line == null){
					break;
				}

				// Every line gets a trailing newline, so a two-line asset "a","b" comes back as
				// "a\nb\n" even if the file has no final newline.
				content = content + line + "\n";
			}

			return content;
		}
		catch (Exception ex){
			// Whatever was read before the failure is returned
			return content;
		}
		finally{
			try{
				reader.close();
			}
			catch (Exception e){
			}

		}
	}

	public static void queueRunNotice(){
		BufferedReader reader = null;
		// With StatsRC at 3 the file looked for is POR3.txt; a missing file throws on open and
		// leaves title and text empty, so nothing is queued.
		String filename = "POR" + PreferenceStore.getLong("StatsRC") + ".txt";
		String title = "";
		String text = "";
		String label = "";
		try{
			reader = new BufferedReader(
				new InputStreamReader(
					iXActivity.m_Activity.getAssets().open(filename)
				)
			);
			// Line one is the title and line two the label; all remaining lines become the body.
			title = reader.readLine();
			label = reader.readLine();

			while (true){
				String line = reader.readLine();
				if (line == null){
					break;
				}

				text = text + line + "\n";
			}
		}
		catch (Exception ex){
		}
		finally{
			try{
				reader.close();
			}
			catch (Exception e){
			}

		}
		if (title != null && !title.trim().equals("") && text != null && !text.trim().equals("")){
			NoticeQueue.queueNoticeLabeled(title, text, label);
		}
	}
}
