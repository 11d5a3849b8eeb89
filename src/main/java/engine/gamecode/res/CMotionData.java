/*
 * Holds static frame tables for sprite animations, each row giving a first frame, a frame count
 * and a motion index, along with int constants that select rows. A row is read by its index, so
 * the ROLE_ constants name rows of mo_role and the TITLE_ constants count up from zero by one. In
 * every table shown the third column equals the row's own position.
 */
package engine.gamecode.res;

/**
 * Motion tables; each row is {first frame, frame count, motion index}.
 */
public class CMotionData {
	public static final int TITLE_ZH_NAME = 0;
	/**
	 * Each constant adds one to the one before, giving TITLE_ZH_NAME 0 through TITLE_OVER 4.
	 */
	public static final int TITLE_LEVEL_UP = TITLE_ZH_NAME + 1;
	public static final int TITLE_PAUSE = TITLE_LEVEL_UP + 1;
	public static final int TITLE_EN_NAME = TITLE_PAUSE + 1;
	public static final int TITLE_OVER = TITLE_EN_NAME + 1;
	
	public static final int[][] mo_gun = {
		{1, 5, 0},
		{0, 1,1},
	};
	
	public static final int[][] mo_ball = {
		{0, 1, 0},
		{1, 1,1},
		{2, 1,2},
		{3, 1,3},
		{4, 1,4},
		{5, 1,5},
		{6, 1,6},
		{7, 1,7},
		{8, 1,8},
		{9, 1,9},
		{10, 1,10},
		{11, 1,11},
		{12, 1,12},
	};

	public static final int ROLE_STAY_L = 0;
	public static final int ROLE_WALK_L = ROLE_STAY_L + 1;
	public static final int ROLE_STAY_R = ROLE_WALK_L + 1;
	public static final int ROLE_WALK_R = ROLE_STAY_R + 1;
	public static final int ROLE_WALK_D = ROLE_WALK_R + 1;
	public static final int ROLE_WALK_U = ROLE_WALK_D + 1;
	/**
	 * Row ROLE_WALK_R (3) is {16,14,3}: fourteen frames starting at frame 16, so frames 16 through
	 * 29.
	 */
	public static final int[][] mo_role = {
		{0,2,0},
		{1,14,1},
		{15,2,2},
		{16,14,3},
		{30,10,4},
		{40,10,5},
	};
	
	public static final int[][] mo_roleCatch = {
		{0, 1, 0},
		{1, 1,1},
	};
	
	public static final int[][] mo_hint = {
		{0,1,0},
		{1,1,1},
		{2,1,2},
	};
	
	public static final int[][] mo_shottime = {
		{0,1,0},
		{1,1,1},
		{2,1,2},
		{3,1,3},
		{4,1,4},
	};
	
	public static final int[][] mo_map = {
		{0,1,0},
		{1,1,1},
		{2,1,2},
		{3,1,3},
		{4,1,4},
		{5,1,5},
		{6,1,6},
		{7,1,7},
		{8,1,8},
		{9,1,9},
	};

	/**
	 * Each row here spans two frames starting at twice its index, so row 5 covers frames 10 and
	 * 11.
	 */
	public static final int[][] mo_item = {
		{0,2,0},
		{2,2,1},
		{4,2,2},
		{6,2,3},
		{8,2,4},
		{10,2,5},
		{12,2,6},
		{14,2,7},
		{16,2,8},
		{18,2,9},
		{20,2,10},
		{22,2,11},
		{24,2,12},
	};
	
	public static final int[][] mo_itemMission = {
		{0,1,0},
		{1,1,1},
		{2,1,2},
		{3,1,3},
		{4,1,4},
		{5,1,5},
		{6,1,6},
		{7,1,7},
		{8,1,8},
		{9,1,9},
		{10,1,10},
		{11,1,11},
		{12,1,12},
		{13,1,13},
	};
	
	/**
	 * Unlike the other tables this one is not final, so the field itself may be reassigned.
	 */
	public static int[][] mo_btn = {
		{0,1,0},
		{1,1,1}
	};
	
	
	public static final int[][] mo_num = {
		{0,1,0},
		{1,1,1},
		{2,1,2},
		{3,1,3},
		{4,1,4},
		{5,1,5},
		{6,1,6},
		{7,1,7},
		{8,1,8},
		{9,1,9},
	};
}
