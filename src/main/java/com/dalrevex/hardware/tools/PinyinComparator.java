package com.dalrevex.hardware.tools;

import com.dalrevex.hardware.bean.SortModel;

import java.util.Comparator;

/**
 * Orders cities by the pinyin initials of their names.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		CharacterParser parser = CharacterParser.getInstance();
		return parser.getSelling(o1.getName()).compareTo(parser.getSelling(o2.getName()));
	}
}
