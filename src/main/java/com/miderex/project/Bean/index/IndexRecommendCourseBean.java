package com.miderex.project.Bean.index;

import com.miderex.project.Bean.course.CourseBean;

/**
 * 首页推荐课程，字段同 CourseBean
 */
public class IndexRecommendCourseBean extends CourseBean {

}
