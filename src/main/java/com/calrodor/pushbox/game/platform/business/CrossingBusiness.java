/*
 * Keeps level progress in the private "crossing" preferences file. saveScore writes a best score
 * under the key "big_small" and seeds the next small level with 0, and that seeded key is what
 * unlocks it. getSmallCrossingList turns the keys present for one big level into ordered value
 * objects, and getTotalScore folds those lists into one summary per big level. Any stored key
 * counts as unlocked, even with score 0, while only a score above 0 counts as passed.
 */
package com.calrodor.pushbox.game.platform.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrodor.pushbox.game.platform.vo.BigCrossingVO;
import com.calrodor.pushbox.game.platform.vo.SmallCrossingVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 关卡进度，存在本机"crossing"设置文件中：键"大关_小关"，值为该关最高分。
 * 有记录的小关即已解锁；每个大关的第一关总是解锁的。
 */
public class CrossingBusiness {
	/**
	 * The loops cover big levels 0 to 5 and small levels 0 to 9, and keys outside these ranges are
	 * never read.
	 */
	private static final int BIG_NUM = 6;
	private static final int SMALL_NUM = 10;

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("crossing", Context.MODE_PRIVATE);
	}

	/**
	 * 每个大关的总分和已过关数（分数大于0的小关）
	 */
	public static List<BigCrossingVO> getTotalScore(Context context) {
		List<BigCrossingVO> list = new ArrayList<BigCrossingVO>();
		for (int big = 0; big < BIG_NUM; big++) {
			int total = 0;
			int passed = 0;
			// The big index is passed as its decimal string so the keys match the ones saveScore
			// builds from ints; big 2, for example, reads keys "2_0" to "2_9".
			for (SmallCrossingVO sVO : getSmallCrossingList(context, "" + big)) {
				total += sVO.getScore();
				if (sVO.getScore() > 0) {
					passed++;
				}
			}
			BigCrossingVO bVO = new BigCrossingVO();
			bVO.setbName("" + big);
			bVO.setTotalScore(total);
			bVO.setUnlockNum(passed);
			list.add(bVO);
		}
		return list;
	}

	/**
	 * 已解锁的小关，按顺序，名字"大关_小关"
	 */
	public static List<SmallCrossingVO> getSmallCrossingList(Context context,
			String bigIndex) {
		SharedPreferences sp = getPrefs(context);
		List<SmallCrossingVO> list = new ArrayList<SmallCrossingVO>();
		for (int small = 0; small < SMALL_NUM; small++) {
			String key = bigIndex + "_" + small;
			// Small level 0 is always listed, even with no stored key, and then reads score 0 by
			// default.
			if (small == 0 || sp.contains(key)) {
				SmallCrossingVO sVO = new SmallCrossingVO();
				sVO.setbName(bigIndex);
				sVO.setsName(key);
				sVO.setScore(sp.getInt(key, 0));
				list.add(sVO);
			}
		}
		return list;
	}

	/**
	 * 保存最高分，并解锁下一小关
	 * 
	 * @param usedTime 本关用时，不保存
	 */
	public static void saveScore(Context context, int big, int small,
			int score, long usedTime) {
		SharedPreferences sp = getPrefs(context);
		SharedPreferences.Editor editor = sp.edit();
		String key = big + "_" + small;
		// Only a higher score overwrites, so a worse replay keeps the old best; a clear with score
		// 0 writes nothing for this key.
		if (score > sp.getInt(key, 0)) {
			editor.putInt(key, score);
		}
		String next = big + "_" + (small + 1);
		// The contains check keeps a best score already stored for the next level from being reset
		// to 0, and small level 9 has no next level to seed.
		if (small + 1 < SMALL_NUM && !sp.contains(next)) {
			editor.putInt(next, 0);
		}
		// commit writes synchronously, and both edits are applied together.
		editor.commit();
	}
}
