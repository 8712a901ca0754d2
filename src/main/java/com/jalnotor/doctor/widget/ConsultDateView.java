/*
 * Draws a slot grid of 7 columns by 15 hourly rows, with a line of circles down the left edge, and
 * lets the user toggle slots by tapping or by dragging vertically. Slot states live in one flat
 * array indexed col + row * 7. After every change prepareData rebuilds the Row and Cell objects
 * from that array, and invalidate makes onDraw paint them. setStatesPosition loads existing slots
 * and locks those at or before the current hour in the column given as today. On finger up, a
 * registered listener gets the touched column and a comma-separated list of the hour ranges set in
 * it.
 */
package com.jalnotor.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.service.CustomDate;
import com.jalnotor.doctor.utils.DateUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.List;

public class ConsultDateView extends View {

    /**
     * Column count; also the stride of the states index, so position = col + row * TOTAL_COL.
     */
    private static final int TOTAL_COL = 7;
    /**
     * 15 hour rows plus one last row that holds only the closing circle of the time line.
     */
    private static final int TOTAL_ROW = 16;
    /**
     * Also the offset by which every row is drawn lower and column 0 is drawn further right, so
     * the circles sit on the cell corners.
     */
    private float mCircleRadius; // 圆形的宽高
    private static final String REACT_COLOR = "#E1E5E8";

    /**
     * 105 slots, 15 rows by 7 columns, index col + row * 7; for example col 3, row 2 is 17. Null
     * means an empty slot, drawn with the default outline.
     */
    private State[] states;

    /**
     * Fill for NEXT_SET_ONE and NEXT_SET_TWO, the slots the user can still toggle.
     */
    private static final String SELECT_COLOR = "#8FE4A0";

    /**
     * Fill for PAST_SET_ONE and PAST_SET_TOW, the locked slots.
     */
    private static final String SELECTED_COLOR = "#979EAE";

    private Paint mRectPaint;
    private Paint mCirclePaint;
    private Paint mCirclePaintStroke;
    private Paint mSelectPaint;
    private Paint mSelectedPaint;

    private int mViewWidth; // view宽度
    private int mViewHeight; // view高度
    /**
     * Row height from resources; a touch y divided by it gives the row.
     */
    private float mCellheightSpace; // 时间之间的间距
    /**
     * Column width, only set in onSizeChanged; a touch x divided by it gives the column.
     */
    private int mCellSpace; // 单元格间距
    private Row rows[] = new Row[TOTAL_ROW]; // 行数组

    /**
     * Direction of the last drag step, "up" or "down"; it is null before the first drag and ""
     * after each finger up.
     */
    private String strFlag;

    /**
     * Last cell accepted by measureClickCell.
     */
    private int row = -1;
    private int col = -1;
    /**
     * Column where the finger went down; a drag stays in this column and the listener reports it.
     */
    private int col1 = -1;

    /**
     * Row the drag is in now; a toggle fires when the finger leaves it for the next row.
     */
    private int row1 = -1;
    /**
     * Down time; moves within 100 ms of it leave the gesture to the parent.
     */
    private long startTime;
    private long endTime;
    /**
     * Result of the last measureClickCell call; ACTION_UP only calls the listener while it is
     * true.
     */
    private Boolean isRequest = true;
    /**
     * While true, measureClickCell ignores every toggle and blocks the callback.
     */
    public Boolean noFling = false;
    /**
     * Column given as today; taps in columns left of it are rejected as past.
     */
    private int todayCol = 0;
    /**
     * Highest position in the today column that is locked; -1 locks nothing.
     */
    private int currentTimePosition = -1;

    public ConsultDateView(Context context) {
        super(context);
        init(context);
    }

    public ConsultDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConsultDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads sizes from resources, creates the five paints and builds an empty grid. It runs once
     * from every constructor.
     */
    private void init(Context context) {
        mCellheightSpace = getResources().getDimension(R.dimen.time_height);
        mCircleRadius = getResources().getDimension(R.dimen.circle_radius);
        // 15 rows by 7 columns gives 105 entries.
        int statesSize = 15 * TOTAL_COL;

        states = new State[statesSize];

        mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setColor(Color.parseColor(REACT_COLOR));

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(Color.WHITE);

        mCirclePaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintStroke.setStyle(Paint.Style.STROKE);
        mCirclePaintStroke.setColor(Color.GRAY);

        mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectPaint.setStyle(Paint.Style.FILL);
        mSelectPaint.setColor(Color.parseColor(SELECT_COLOR));

        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(Color.parseColor(SELECTED_COLOR));

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop(); // 获得能够进行手势滑动的距离
        // Builds the rows so onDraw has cells to draw before any state is set.
        prepareData();
    }

    /**
     * 绘制有哪些格子
     */
    private void prepareData() {
        int count = 0;
        // Rows 0 to 14 get all 7 cells. Row 15 gets only its column 0 cell, the closing circle.
        for (int j = 0; j < TOTAL_ROW; j++) {
            rows[j] = new Row(j);
            for (int i = 0; i < TOTAL_COL; i++) {
                // Same index as states: rows 0 to 14 give 0 to 104. Row 15, column 0 gives 105,
                // which passes k < 106, but the LAST_LINE_CIRCLE branch runs before states is
                // read.
                int k = i + j * 7;
                if (k < 106) {
                    count = count + 1;
                    if (i == 0) {
                        if (j == TOTAL_ROW - 1) {
                            rows[j].cells[i] = new Cell(new CustomDate(),
                                    State.LAST_LINE_CIRCLE, i, j);
                            continue;
                        }
                        // A stored state replaces the default outline. Column 0 defaults to
                        // REACT_ONE_COL, which draws the circle.
                        if (states[k] != null) {
                            rows[j].cells[i] = new Cell(new CustomDate(),
                                    states[k], i, j);
                        } else {
                            rows[j].cells[i] = new Cell(new CustomDate(),
                                    State.REACT_ONE_COL, i, j);
                        }
                    } else {
                        // The other cells of row 15 stay null, and Row.drawCells skips them.
                        if (j == TOTAL_ROW - 1) {
                            continue;
                        }
                        if (states[k] != null) {
                            rows[j].cells[i] = new Cell(new CustomDate(),
                                    states[k], i, j);
                        } else {
                            rows[j].cells[i] = new Cell(new CustomDate(),
                                    State.REACT_NEXT_ONE_COL, i, j);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rows paint top to bottom, and within a row from column 0 rightwards.
        for (int i = 0; i < TOTAL_ROW; i++) {
            if (rows[i] != null)
                rows[i].drawCells(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // Integer division: a width of 1080 gives 154 per column, and the 2 px left over stay
        // unused at the right.
        mCellSpace = mViewWidth / TOTAL_COL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * mDownX1 and mDownY1 keep the first down point for the tap test on up. mDownX and mDownY are
     * overwritten on every move.
     */
    private float mDownX1, mDownY1;
    private float mDownX, mDownY;
    private int touchSlop; // 触发事件的最小距离

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event returns true, so this view receives the whole gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //record down time
                startTime = System.currentTimeMillis();
                mDownX1 = event.getX();
                mDownY1 = event.getY();
                mDownX = event.getX();// 相对控件的位置
                mDownY = event.getY();
                col1 = (int) (mDownX / mCellSpace);
                // Uses raw y with no radius offset. The tap path in ACTION_UP subtracts
                // mCircleRadius first.
                row1 = (int) (mDownY / mCellheightSpace);
                // Stops the parent from taking the gesture from the start.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                endTime = System.currentTimeMillis();
                // Only moves more than 100 ms after down paint slots. Earlier moves hand
                // interception back to the parent, so a quick swipe can go to it.
                if ((endTime - startTime) > 100) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mDownX = event.getX();// 相对控件的位置
                    mDownY = event.getY();
                    float disX = event.getX() - mDownX;
                    if (Math.abs(disX) < touchSlop) {
                        int col = (int) (mDownX / mCellSpace);
                        int row = (int) (mDownY / mCellheightSpace);
                        // The column stays locked to the down column, so a diagonal drag still
                        // paints one column.
                        if (col1 != col) {
                            col = col1;
                        }
                        // The finger moved one row down. The row it leaves is toggled. For
                        // example, down in row 3 then moving to row 4 toggles row 3, and row 5
                        // next toggles row 4.
                        if (row1 == row - 1) {
                            // The first step after turning round toggles nothing. Only the flag
                            // and row1 change, and break ends the whole ACTION_MOVE case.
                            if ("up".equals(strFlag)) {
                                strFlag = "down";
                                row1 = row;
                                break;
                            } else {
                                strFlag = "down";
                                measureClickCell(col, row1);
                                row1 = row;
                            }

                        }

                        // Mirror of the downward case for a move one row up.
                        if (row1 == row + 1) {
                            if ("down".equals(strFlag)) {
                                strFlag = "up";
                                row1 = row;
                                break;
                            } else {
                                strFlag = "up";
                                measureClickCell(col, row1);
                                row1 = row;
                            }

                        }
                    }
                } else {
                    // Within 100 ms of down the parent may intercept again.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Clears the drag direction so the next gesture starts fresh.
                strFlag = "";
                float deltaX = event.getX() - mDownX1;
                float deltaY = event.getY() - mDownY1;
                // A tap means the finger ended within touchSlop of the first down point on both
                // axes.
                if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop) {

                    int col = (int) (mDownX1 / mCellSpace);
                    // Subtracts the radius because rows are drawn that far lower. For example,
                    // with a radius of 10, row height 100 and y 105: (105 - 10) / 100 is 0.95, row
                    // 0, while 105 / 100 would give row 1.
                    int row = (int) ((mDownY1 - mCircleRadius) / mCellheightSpace);
                    measureClickCell(col, row);
                }

                // The listener fires after a drag too, but not after a rejected tap, since
                // isRequest holds the result of the last measureClickCell call.
                if (mGestureUpListener != null && isRequest && col1 < TOTAL_COL) {
                    String str = "";
                    // Row i covers the hour starting at 08:00 plus i hours, so rows 0 to 14 cover
                    // 08:00 to 23:00.
                    for (int i = 0; i < 15; i++) {
                        // Locked PAST slots are reported along with the ones the user set.
                        if (states[col1 + i * TOTAL_COL] == State.NEXT_SET_ONE ||
                                states[col1 + i * TOTAL_COL] == State.NEXT_SET_TWO ||
                                states[col1 + i * TOTAL_COL] == State.PAST_SET_ONE ||
                                states[col1 + i * TOTAL_COL] == State.PAST_SET_TOW
                        ) {
                            switch (i) {
                                case 0:
                                    str = str + ("," + "08:00-9:00");
                                    break;
                                case 1:
                                    str = str + ("," + "09:00-10:00");
                                    break;
                                case 2:
                                    str = str + ("," + "10:00-11:00");
                                    break;
                                case 3:
                                    str = str + ("," + "11:00-12:00");
                                    break;
                                case 4:
                                    str = str + ("," + "12:00-13:00");
                                    break;
                                case 5:
                                    str = str + ("," + "13:00-14:00");
                                    break;
                                case 6:
                                    str = str + ("," + "14:00-15:00");
                                    break;
                                case 7:
                                    str = str + ("," + "15:00-16:00");
                                    break;
                                case 8:
                                    str = str + ("," + "16:00-17:00");
                                    break;
                                case 9:
                                    str = str + ("," + "17:00-18:00");
                                    break;
                                case 10:
                                    str = str + ("," + "18:00-19:00");
                                    break;
                                case 11:
                                    str = str + ("," + "19:00-20:00");
                                    break;
                                case 12:
                                    str = str + ("," + "20:00-21:00");
                                    break;
                                case 13:
                                    str = str + ("," + "21:00-22:00");
                                    break;
                                case 14:
                                    str = str + ("," + "22:00-23:00");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Drops the leading comma. For example, rows 0 and 2 give
                    // ",08:00-9:00,10:00-11:00", which becomes "08:00-9:00,10:00-11:00".
                    if (!TextUtils.isEmpty(str)) {
                        str = str.substring(1);
                    }
                    // Reports the down column even when the tap or drag changed nothing in it.
                    mGestureUpListener.gestrureUp(col1, str);
                }
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Checks a cell and, if it passes, toggles it in states, rebuilds and redraws. Every path sets
     * isRequest, which ACTION_UP uses to decide on the callback.
     */
    private void measureClickCell(int col, int row) {
        if (noFling) {
            isRequest = false;
            return;
        }
        // Rejects cells right of the last column or below the last row, such as an x past the
        // width.
        if (col >= TOTAL_COL || row >= TOTAL_ROW)
            isRequest = false;
        else {
            Log.e("kdldkdl", "col=" + col + "  todayCol=" + todayCol);
            // Columns left of todayCol are rejected with a toast. todayCol stays 0 until
            // setStatesPosition runs with isToday true.
            if (col < todayCol) {
                ToastUtil.showToast(getContext(), "不能设置过去的时间");
                isRequest = false;
            } else {
                this.col = col;
                this.row = row;
                int position = col + row * TOTAL_COL;
                // Only positions 0 to 104 are slots. Row 15 gives 105 to 111 and is rejected,
                // which keeps the closing circle untouchable.
                if (position >= 0 && position < 105) {
                    Log.e("kdldkdl", "position=" + position + "  currentTimePosition=" + currentTimePosition);
                    // In the today column, positions up to currentTimePosition are past hours. For
                    // example, today column 2 at hour 10 locks positions 2, 9 and 16.
                    if (col == todayCol && (position <= currentTimePosition)) {
                        isRequest = false;
                        ToastUtil.showToast(getContext(), "不能设置过去的时间");
                    } else {
                        // PAST slots are locked, so they are never toggled and the callback is
                        // blocked.
                        if (states[position] != null) {
                            if (states[position] == State.PAST_SET_ONE) {
                                isRequest = false;
                                return;
                            }
                            if (states[position] == State.PAST_SET_TOW) {
                                isRequest = false;
                                return;
                            }

                        }
                        // Column 0 toggles the ONE variant, which is drawn shifted right with the
                        // circle. Other columns toggle the TWO variant. Setting a slot to null
                        // again restores the default outline.
                        if (col == 0) {
                            if (State.NEXT_SET_ONE.equals(states[position])) {
                                states[position] = null;
                            } else
                                states[position] = State.NEXT_SET_ONE;
                        } else {
                            if (State.NEXT_SET_TWO.equals(states[position])) {
                                states[position] = null;
                            } else
                                states[position] = State.NEXT_SET_TWO;
                        }
                        // Rows hold copies of the states, so they must be rebuilt before the
                        // redraw shows the change.
                        prepareData();
                        invalidate();
                        isRequest = true;
                    }
                } else {
                    isRequest = false;
                }
            }
        }
    }

    /**
     * Drops all slot states, the today lock and noFling. The listener stays registered.
     */
    public void clearSelected() {
        // Same 105-slot size as init.
        states = new State[105];
        isRequest = true;
        noFling = false;
        todayCol = 0;
        currentTimePosition = -1;
        prepareData();
        invalidate();
    }

    /**
     * Marks each position in list as a set slot of column col. Positions at or before the current
     * hour, when isToday is true, and every position when isSelected is false, become locked PAST
     * states. States already stored stay unless overwritten, so calls add up until clearSelected.
     */
    public void setStatesPosition(List<Integer> list, int col, boolean isSelected, boolean isToday) {
        int noSelectet = 0;
        if (isToday) {
            // The first two characters of the DateUtils hour string pick a row: "08" gives row 0
            // up to "23", which gives 15, one past the last hour row.
            String timeForHour = DateUtils.getTimeForHour().substring(0, 2);
            int index;
            switch (timeForHour) {
                case "08":
                    index = 0;
                    break;
                case "09":
                    index = 1;
                    break;
                case "10":
                    index = 2;
                    break;
                case "11":
                    index = 3;
                    break;
                case "12":
                    index = 4;
                    break;
                case "13":
                    index = 5;
                    break;
                case "14":
                    index = 6;
                    break;
                case "15":
                    index = 7;
                    break;
                case "16":
                    index = 8;
                    break;
                case "17":
                    index = 9;
                    break;
                case "18":
                    index = 10;
                    break;
                case "19":
                    index = 11;
                    break;
                case "20":
                    index = 12;
                    break;
                case "21":
                    index = 13;
                    break;
                case "22":
                    index = 14;
                    break;
                case "23":
                    index = 15;
                    break;
                default:
                    index = -1;
                    break;
            }
            // Every case gives col + 7 * index. Hour 23 gives col + 105, which blocks the whole
            // column. Any other hour gives -1, which blocks nothing.
            switch (index) {
                case 0:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 1:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 2:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 3:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 4:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 5:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 6:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 7:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 8:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 9:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 10:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 11:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 12:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 13:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 14:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                case 15:
                    noSelectet = col + TOTAL_COL * index;
                    break;
                default:
                    noSelectet = -1;
                    break;
            }
            // Only set for today. A later call with isToday false leaves the old lock in place.
            todayCol = col;
            currentTimePosition = noSelectet;
        }
        // Each value is used directly as a states index, so it must lie in 0 to 104. The ONE or
        // TWO variant follows the col argument, not the column the value falls in.
        for (int i = 0; i < list.size(); i++) {
            if (col ==0) {
                if (isSelected) {
                    if (isToday) {
                        // For example, today column 2 at hour 10 gives noSelectet 16. Value 9
                        // becomes locked, and value 23 stays toggleable.
                        if (list.get(i) <= noSelectet) {
                            states[list.get(i)] = State.PAST_SET_ONE;
                        } else {
                            states[list.get(i)] = State.NEXT_SET_ONE;
                        }
                    } else {
                        states[list.get(i)] = State.NEXT_SET_ONE;
                    }
                } else {
                    // Unselected entries are always locked, whatever the day.
                    states[list.get(i)] = State.PAST_SET_ONE;
                }
            } else {
                if (isSelected) {
                    if (isToday) {
                        if (list.get(i) <= noSelectet) {
                            states[list.get(i)] = State.PAST_SET_TOW;
                        } else {
                            states[list.get(i)] = State.NEXT_SET_TWO;
                        }
                    } else {
                        states[list.get(i)] = State.NEXT_SET_TWO;
                    }
                } else {
                    states[list.get(i)] = State.PAST_SET_TOW;
                }

            }
        }
        // Rebuild then redraw, as after a tap.
        prepareData();
        invalidate();
    }

    /**
     * 单元格
     */
    class Cell {
        /**
         * Drawing reads only state, i and j.
         */
        public CustomDate date;
        public State state;
        /**
         * Column and row; with mCellSpace and mCellheightSpace they give the pixel position.
         */
        public int i, j;

        public Cell(CustomDate date, State state, int i, int j) {
            super();
            this.date = date;
            this.state = state;
            this.i = i;
            this.j = j;
        }

        public void setState(State state) {
            this.state = state;
        }

        /**
         * 绘制单元格
         *
         * @param canvas
         */
        public void drawSelf(Canvas canvas) {
            // Each cell spans x from i * mCellSpace (plus the radius in column 0) to (i + 1) *
            // mCellSpace, and y from j * h + r to (j + 1) * h + r, where h is the row height and r
            // the radius. With h = 100 and r = 10, row 2 spans y 210 to 310.
            switch (state) {
                case REACT_ONE_COL:
                    //划时间格子
                    //划框
                    canvas.drawRect(mCellSpace * i + mCircleRadius, mCellheightSpace * j + mCircleRadius,
                            mCellSpace * i + mCellSpace, mCellheightSpace * j + mCellheightSpace + mCircleRadius, mRectPaint);
                    // The circle is centred on the rect's top-left corner. The white fill drawn
                    // after the rect hides the corner, and the gray stroke outlines it.
                    canvas.drawCircle((mCircleRadius), mCellheightSpace * j + mCircleRadius, mCircleRadius, mCirclePaint);
                    canvas.drawCircle((mCircleRadius), mCellheightSpace * j + mCircleRadius, mCircleRadius, mCirclePaintStroke);
                    break;
                case REACT_NEXT_ONE_COL:
                    //时间格子间划框
                    canvas.drawRect(mCellSpace * i, mCellheightSpace * j + mCircleRadius,
                            mCellSpace * i + mCellSpace, mCellheightSpace * j + mCellheightSpace + mCircleRadius, mRectPaint);
                    break;
                // Locked column-0 slot: gray fill, then outline, then the time-line circle on top.
                case PAST_SET_ONE:
                    //划已经废弃设置区
                    canvas.drawRect(mCellSpace * i + mCircleRadius, mCellheightSpace * j + mCircleRadius,
                            mCellSpace * i + mCellSpace, mCellheightSpace * j + mCellheightSpace + mCircleRadius, mSelectedPaint);
                    //划框
                    canvas.drawRect(mCellSpace * i + mCircleRadius, mCellheightSpace * j + mCircleRadius,
                            mCellSpace * i + mCellSpace, mCellheightSpace * j + mCellheightSpace + mCircleRadius, mRectPaint);
                    canvas.drawCircle((mCircleRadius), mCellheightSpace * j + mCircleRadius, mCircleRadius, mCirclePaint);
                    canvas.drawCircle((mCircleRadius), mCellheightSpace * j + mCircleRadius, mCircleRadius, mCirclePaintStroke);

                    break;
                // Locked slot in another column: gray fill plus outline, with no indent or circle.
                case PAST_SET_TOW:
                    //划已经废弃设置区
                    canvas.drawRect(mCellSpace * i, mCellheightSpace * j + mCircleRadius,
                            mCellSpace * i + mCellSpace, mCellheightSpace * j + mCellheightSpace + mCircleRadius, mSelectedPaint);
                    //划框
                    canvas.drawRect(mCellSpace * i, mCellheightSpace * j + mCircleRadius,
                            mCellSpace * i + mCellSpace, mCellheightSpace * j + mCellheightSpace + mCircleRadius, mRectPaint);
                    break;
                // Row 15's circle sits at y 15 * h + r, the bottom edge of row 14, and closes the
                // time line.
                case LAST_LINE_CIRCLE:
                    //时间线间划小圆
                    canvas.drawCircle((mCircleRadius), mCellheightSpace * j + mCircleRadius, mCircleRadius, mCirclePaint);
                    canvas.drawCircle((mCircleRadius), mCellheightSpace * j + mCircleRadius, mCircleRadius, mCirclePaintStroke);
                    break;
                // Set column-0 slot: green fill, outline, then circle, in the same order as the
                // locked case.
                case NEXT_SET_ONE:
                    //已经设置
                    //划时间格子，如果是第一个可划圆
                    //划框
                    canvas.drawRect(mCellSpace * i + mCircleRadius, mCellheightSpace * j + mCircleRadius,
                            mCellSpace * i + mCellSpace, mCellheightSpace * j + mCellheightSpace + mCircleRadius, mSelectPaint);
                    //划框
                    canvas.drawRect(mCellSpace * i + mCircleRadius, mCellheightSpace * j + mCircleRadius,
                            mCellSpace * i + mCellSpace, mCellheightSpace * j + mCellheightSpace + mCircleRadius, mRectPaint);
                    canvas.drawCircle((mCircleRadius), mCellheightSpace * j + mCircleRadius, mCircleRadius, mCirclePaint);
                    canvas.drawCircle((mCircleRadius), mCellheightSpace * j + mCircleRadius, mCircleRadius, mCirclePaintStroke);
                    break;
                // Set slot in another column: green fill plus outline.
                case NEXT_SET_TWO:
                    //已经设置
                    //划时间格子，如果是第一个可划圆
                    //划框
                    canvas.drawRect(mCellSpace * i, mCellheightSpace * j + mCircleRadius,
                            mCellSpace * i + mCellSpace, mCellheightSpace * j + mCellheightSpace + mCircleRadius, mSelectPaint);

                    //划框
                    canvas.drawRect(mCellSpace * i, mCellheightSpace * j + mCircleRadius,
                            mCellSpace * i + mCellSpace, mCellheightSpace * j + mCellheightSpace + mCircleRadius, mRectPaint);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 每行
     */
    class Row {
        /**
         * Row 15 has only cells[0]; the other entries stay null.
         */
        public Cell cells[] = new Cell[TOTAL_COL];
        public int j;

        Row(int j) {
            super();
            this.j = j;
        }

        /**
         * 对当前行中的单元格进行绘制
         *
         * @param canvas
         */
        public void drawCells(Canvas canvas) {
            // Null cells are skipped, so partial rows draw safely.
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] != null)
                    cells[i].drawSelf(canvas);
            }
        }
    }

    /**
     * ONE states belong to column 0 and draw indented with the circle; TWO and TOW states belong
     * to the other columns. PAST states are locked gray and NEXT states are toggleable green.
     * REACT states are the empty defaults, and LAST_LINE_CIRCLE is the closing circle.
     */
    enum State {
        REACT_ONE_COL, REACT_NEXT_ONE_COL, LAST_LINE_CIRCLE, PAST_SET_ONE, PAST_SET_TOW, NEXT_SET_ONE, NEXT_SET_TWO
    }

    /**
     * Called on finger up with the down column and the comma-separated hour ranges set in that
     * column, or "" if none are set.
     */
    public interface GestureUpListener {
        void gestrureUp(int col, String times);
    }

    /**
     * Null means ACTION_UP builds no string and notifies no one.
     */
    private GestureUpListener mGestureUpListener;

    public void setOnGestureUpListener(GestureUpListener listener) {
        mGestureUpListener = listener;
    }
}
