/*
 * Keeps a high-score table in the record store "rms1" as one record of int-and-UTF pairs.
 * saveScores sorts the caller's parallel name and score arrays in place, then writes them, and
 * loadScores reads the pairs back into the same arrays. loadLevel reads one int from "level1". All
 * methods share the stream and byte fields, open and close their store on each call, and print and
 * swallow every exception.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class RecordStorage
{

	static ByteArrayInputStream scoreBAISs;
	static ByteArrayOutputStream scoreBAOSs;
	static DataInputStream scoreDISs;
	static DataOutputStream scoreDOSs;
	static String scoreN[] =
	{
		"A", "B", "C", "D", "E", "F"
	};
	static int scoreV[] =
	{
		0, 0, 0, 0, 0, 0
	};
	static RecordStore scoreRSs;
	static RecordStore levelRSs;
	static byte[] byteB;

	/**
	 * Exchange sort that puts the highest score first, swapping names with scores so each pair
	 * stays together; for example, scores {3, 7, 5} become {7, 3, 5}, then {7, 5, 3}.
	 */
	static final void sortDescending(String names[], int scores[])
	{
		for (int i = 0; i < scores.length - 1; i++)
		{
			for (int j = i + 1; j < scores.length; j++)
			{
				if (scores[i] < scores[j])
				{
					int score = scores[i];
					scores[i] = scores[j];
					scores[j] = score;
					String name = names[i];
					names[i] = names[j];
					names[j] = name;
				}
			}
		}
	}

	static final void saveScores(String s[], int i[])
	{
		try
		{
			scoreRSs = RecordStore.openRecordStore("rms1", true);
			scoreBAOSs = new ByteArrayOutputStream();
			scoreDOSs = new DataOutputStream(scoreBAOSs);
			sortDescending(s, i);
			for (int j = 0; j < s.length; j++)
			{
				scoreDOSs.writeInt(i[j]);
				scoreDOSs.writeUTF(s[j]);
			}

			byteB = scoreBAOSs.toByteArray();

			// Record ids start at 1, so an existing table is overwritten in place and an empty
			// store gets its first record.
			if (scoreRSs.getNumRecords() > 0)
			{
				scoreRSs.setRecord(1, byteB, 0, byteB.length);
			}
			else
			{
				scoreRSs.addRecord(byteB, 0, byteB.length);
			}

			scoreRSs.closeRecordStore();
			scoreDOSs = null;
			scoreBAOSs = null;
		}
		catch (Exception exception1)
		{
			System.out.println("Exception caught " + exception1);
			try { scoreRSs.closeRecordStore(); } catch (Exception e) { }
		}
	}

	static final void loadScores(String s[], int i[])
	{
		try
		{
			scoreRSs = RecordStore.openRecordStore("rms1", true);
			if (scoreRSs.getNumRecords() > 0)
			{
				byteB = scoreRSs.getRecord(1);
				scoreBAISs = new ByteArrayInputStream(byteB);
				scoreDISs = new DataInputStream(scoreBAISs);
				// Reads exactly s.length pairs; if the record holds fewer, the read throws, the
				// exception is printed and the entries already read stay in the arrays.
				for (int j = 0; j < s.length; j++)
				{
					i[j] = scoreDISs.readInt();

					s[j] = scoreDISs.readUTF();

				}

				scoreDISs = null;
				scoreBAISs = null;
			}
			scoreRSs.closeRecordStore();
		}
		catch (Exception exception1)
		{
			System.out.println("Exception caught " + exception1);
		}
	}

	static final void loadLevel()
	{
		try
		{

			levelRSs = RecordStore.openRecordStore("level1", true);
			if (levelRSs.getNumRecords() > 0)
			{

				byteB = levelRSs.getRecord(1);
				scoreBAISs = new ByteArrayInputStream(byteB);
				scoreDISs = new DataInputStream(scoreBAISs);

				// The int is read and discarded, so the method only opens, reads and closes the
				// store.
				scoreDISs.readInt();
				scoreDISs = null;
				scoreBAISs = null;
			}
			levelRSs.closeRecordStore();
		}
		catch (Exception exception1)
		{
			System.out.println("Exception caught " + exception1);
		}
	}
}
