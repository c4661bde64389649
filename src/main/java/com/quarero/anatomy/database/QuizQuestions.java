/*
 * Holds one quiz row as plain public string fields, plus a shared static list for them. The
 * constructor takes values in the column order that QuizAdapter reads, and quizId decides which
 * quiz the row belongs to.
 */
package com.quarero.anatomy.database;

import java.util.ArrayList;

public class QuizQuestions {
	public static ArrayList<Question> questions = new ArrayList<Question>();

	public static class Question {
		
		public String id;
		public String type;
		public String quizId;
		public String question;
		public String answer;
		public String wrongAnswer1;
		public String wrongAnswer2;
		public String wrongAnswer3;

		public Question(String id, String type, String quizid, String question, String answer, String wrongAnswer1, String wrongAnswer2, String wrongAnswer3) {	
			this.id = id;
			this.type = type;
			this.quizId = quizid;
			this.question = question;
			this.answer = answer;
			this.wrongAnswer1 = wrongAnswer1;
			this.wrongAnswer2 = wrongAnswer2;
			this.wrongAnswer3 = wrongAnswer3;
		}
	}
}
