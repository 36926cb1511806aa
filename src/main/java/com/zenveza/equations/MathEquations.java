/*
 * Generates random integer arithmetic quizzes and their answer choices. Each equation is held as a
 * list of ints: values above -900 are numbers, and fixed negative codes mark operators,
 * parentheses, the equal sign and an END marker. set() stores the difficulty flags, and
 * createEquation() clears the list and picks a two- or three-term builder. The getters then render
 * the text, read the answer just before END, or build four answer choices. The list is reused
 * across calls, so each read reflects the most recent createEquation().
 */
package com.zenveza.equations;

import com.zenveza.util.SomeMathShits;

import java.util.ArrayList;

public class MathEquations {
	/**
	 * Codes all lie at or below -900, so toString and getEquation can tell them from operands with
	 * the single test i > -900.
	 */
	private static final int ADD = -900;
	private static final int SUB = -901;
	private static final int MUL = -902;
	private static final int DIV = -903;
	private static final int POWER = -904;
	private static final int EQUAL = -905;
	private static final int OPENPARENTESIS = -906;
	private static final int CLOSEPARENTESIS = -907; 
	private static final int END = -999; // PLACE AT THE END OF THE EQUATION;
	
	private static final int MAX_A_POWER = 6; // base of a power
	private static final int MAX_POWER = 3; // exponent of a power
	private static final int MAX_A = 30;
	private static final int MAX_B = 20; // for multiplication.
	
	// [0] first operand
	// [1] operator: add, sub, mul, div or power
	// [2] second operand
	// [3] EQUAL
	// [4] RESULT
	// [5] END
	private ArrayList<Integer> equation = new ArrayList<Integer>();
	/**
	 * Difficulty flags set through set(). mul enables multiplication and division, power enables
	 * powers, negative lets getNumber return signed values, and terms3 allows three-term
	 * equations.
	 */
	private boolean mul = false;
	private boolean power = false;
	private boolean negative = false;
	private boolean terms3 = false;
	
	private ArrayList<Integer> results = new ArrayList<Integer>();
	//[0] correct result
	//[1] random number up to 30
    //[2] range 20% + - result if |result| > 10, otherwise random number up to 30
    //[3] random number up to 50
	
	
	public MathEquations() {
		mul = false;
		power = false;
		negative = false;
		terms3 = false;
		// Four placeholders exist so getResults can overwrite slots 0 to 3 with ArrayList.set,
		// which needs those indexes to exist already.
		results.add(END);
		results.add(END);
		results.add(END);
		results.add(END);
	}
	
	/**
	 * Stores the flags read by the builders and discards the current equation.
	 */
	public void set(boolean mul, boolean power, boolean negative, boolean terms3) {
		this.mul = mul;
		this.power = power;
		this.negative = negative;
		this.terms3 = terms3;
		
		equation.clear();
	}
	
	/**
	 * Appends a six-token equation without clearing the list, which is why createEquation clears
	 * first. A coin flip (randInt(0, 1)) only chooses a branch when its flag is set; otherwise
	 * control falls through to addition or subtraction.
	 */
	public void create2TermsEquation() {
		int counter = MAX_B; // to avoid an infinite loop on div;
		if (mul && SomeMathShits.randInt(0, 1) == 0) {
			if(SomeMathShits.randInt(0, 1) == 0) {
				// MULTIPLICATION
				equation.add(getNumber(MAX_A));  //[0]
				equation.add(MUL); 				 //[1]
				equation.add(SomeMathShits.randInt(0, MAX_B)); //[2]
				equation.add(EQUAL);  //[3]
				equation.add(equation.get(0) * equation.get(2)); //[4]
				equation.add(END);  //[5]
			} else {
				// DIVISION
				equation.add(getNumber(MAX_A));   //[0]
				equation.add(DIV); //[1]
				//find denominator. to avoid decimals
				while(counter > 0) {
					// Tries up to MAX_B random candidates for an exact divisor of the first
					// operand. For 12, a draw of 5 fails (12 % 5 = 2), while 4 passes and the
					// result is 3.
					int a = SomeMathShits.randInt(0, Math.abs(equation.get(0)) ) ;
					if (a != 0 && ( equation.get(0) % a == 0) ) {
						equation.add(a); //[2]
						break;
					}
					counter--;
				}
				// A break leaves counter above 0, so counter reaches 0 only when every candidate
				// failed; dividing by 1 then keeps the quotient whole.
				if (counter == 0) equation.add(1);
				equation.add(EQUAL);  //[3]
				equation.add(equation.get(0) / equation.get(2));  //[4]
				equation.add(END);  //[5]
			}
			
		} else if (power && SomeMathShits.randInt(0, 1) == 0) {
			// POWER
			equation.add(getNumber(MAX_A_POWER)); //[0]
			equation.add(POWER); //[1]
			equation.add(SomeMathShits.randInt(0, MAX_POWER)); //[2]
			equation.add(EQUAL); //[3]
			// The largest value is 6^3 = 216; the cast truncates the pow result to int.
			equation.add((int)SomeMathShits.pow(equation.get(0), equation.get(2))); //[4]
			equation.add(END);  //[5]
		} else {
			if (SomeMathShits.randInt(0, 1) == 0) {
				// ADDITION
				equation.add(getNumber(100));   //[0]
				equation.add(ADD);  //[1]
				equation.add(SomeMathShits.randInt(0, 100)); //[2]
				equation.add(EQUAL); //[3]
				equation.add(equation.get(0) + equation.get(2)); //[4]
				equation.add(END);  //[5]
			} else {
				// SUBTRACTION
				equation.add(getNumber(100));   //[0]
				equation.add(SUB); //[1]
				//Choose negative or positive
				if (negative) equation.add(SomeMathShits.randInt(0, 100)); //[2] //NEGATIVE ->
				else  equation.add(SomeMathShits.randInt(0, Math.abs(equation.get(0)))); //[2] //POSITIVE ->
				// Without negative, the second operand lies between 0 and the first, so the
				// difference never drops below 0; for example, 40 - 25 = 15.
				equation.add(EQUAL);  //[3]
				equation.add(equation.get(0) - equation.get(2)); //[4]
				equation.add(END);  //[5]
			}
		}
	}
	
	/**
	 * Builds a ten-token equation (a parenthesized product or quotient, plus or minus a term) or
	 * an eight-token additive one. Each else-if re-flips a coin, so even when mul is set all four
	 * flips can fail and control falls through to the additive forms.
	 */
	public void create3TermsEquation(){
		int counter = MAX_B; // to avoid an infinite loop on div;
		if (mul) {
			if(SomeMathShits.randInt(0, 1) == 0) {
				equation.add(this.OPENPARENTESIS); //[0]
				equation.add(getNumber(MAX_A));  //[1]
				equation.add(MUL);  //[2]
				equation.add(SomeMathShits.randInt(0, MAX_B));  //[3]
				equation.add(this.CLOSEPARENTESIS); //[4]
				equation.add(ADD); //[5]
				equation.add(SomeMathShits.randInt(0, 100));  //[6]
				equation.add(EQUAL); //[7]
				equation.add( ( equation.get(1) * equation.get(3) ) + equation.get(6) );  //[8]
				equation.add(END);  //[9]
				return;
			} else if (SomeMathShits.randInt(0, 1) == 0) {
				equation.add(this.OPENPARENTESIS); //[0]
				equation.add(getNumber(MAX_A));  //[1]
				equation.add(MUL);  //[2]
				equation.add(SomeMathShits.randInt(0, MAX_B));  //[3]
				equation.add(this.CLOSEPARENTESIS); //[4]
				equation.add(SUB); //[5]
				// The subtrahend is drawn from 0 to the product's magnitude, so it is never larger
				// than that magnitude.
				equation.add(SomeMathShits.randInt(0, Math.abs( equation.get(1) * equation.get(3) ) ));  //[6]
				equation.add(EQUAL); //[7]
				equation.add( ( equation.get(1) * equation.get(3) ) - equation.get(6) );  //[8]
				equation.add(END);  //[9]
				return;
			} else if (SomeMathShits.randInt(0, 1) == 0) {
				equation.add(this.OPENPARENTESIS); //[0]
				equation.add(getNumber(MAX_A));  //[1]
				equation.add(DIV);  //[2]
				//find denominator. to avoid decimals
				while(counter > 0) {
					// Same divisor search as the two-term division, but against index 1, since
					// index 0 holds the parenthesis code.
					int a = SomeMathShits.randInt(0, Math.abs(equation.get(1)));
					if (a != 0 && (equation.get(1) % a == 0) ) {
						equation.add(a); //[3]
						break;
					}
					counter--;
				}
				if (counter == 0) equation.add(1);//[3]
				equation.add(this.CLOSEPARENTESIS); //[4]
				equation.add(ADD); //[5]
				equation.add(SomeMathShits.randInt(0, 100));  //[6]
				equation.add(EQUAL); //[7]
				equation.add( ( equation.get(1) / equation.get(3) ) + equation.get(6) );  //[8]
				equation.add(END);  //[9]
				return;
			} else if (SomeMathShits.randInt(0, 1) == 0) {
				equation.add(this.OPENPARENTESIS); //[0]
				equation.add(getNumber(MAX_A));  //[1]
				equation.add(DIV);  //[2]
				//find denominator. to avoid decimals
				while(counter > 0) {
					int a = SomeMathShits.randInt(0, Math.abs(equation.get(1)));
					if (a != 0 && (equation.get(1) % a == 0) ) {
						equation.add(a); //[3]
						break;
					}
					counter--;
				}
				if (counter == 0) equation.add(1); //[3]
                equation.add(this.CLOSEPARENTESIS); //[4]
                equation.add(SUB); //[5]
                equation.add(SomeMathShits.randInt(0, Math.abs( equation.get(1) / equation.get(3) ) ));  //[6]
				equation.add( EQUAL ); //[7]
				equation.add( ( equation.get(1) / equation.get(3) ) - equation.get(6) );  //[8]
				equation.add(END);  //[9]
				return;
			}
		}
		// no multiplication/division chosen: plain additive equation
		if (SomeMathShits.randInt(0, 1) == 0) {
			// ADD
			equation.add(getNumber(100));  //[0]
			equation.add(ADD); //[1]
			equation.add(SomeMathShits.randInt(0, 100));  //[2]
			equation.add(ADD); //[3]
			equation.add(SomeMathShits.randInt(0, 100));  //[4]
			equation.add(EQUAL); //[5]
			equation.add(( equation.get(0) + equation.get(2) ) + equation.get(4) );  //[6]
			equation.add(END);  //[7]
		} else {
			equation.add(getNumber(100));  //[0]
			equation.add(ADD); //[1]
			equation.add(SomeMathShits.randInt(0, 100));  //[2]
			equation.add(SUB); //[3]
			// The subtrahend is bounded by the magnitude of the sum of the first two terms.
			equation.add(SomeMathShits.randInt(0, Math.abs( equation.get(0) + equation.get(2) ))); //[4]
			equation.add(EQUAL); //[5]
			equation.add(( equation.get(0) + equation.get(2) ) - equation.get(4) );  //[6]
			equation.add(END);  //[7]
		}
	}
	
	/**
	 * With terms3 set, a coin flip chooses between two and three terms. Clearing here is what lets
	 * the builders simply append.
	 */
	public void createEquation() {
		equation.clear();
		if(terms3) {
			if(SomeMathShits.randInt(0, 1) == 0) {
				//2ter
				create2TermsEquation();
			} else {
				//3ter
				create3TermsEquation();
			}
		} else {
			create2TermsEquation();
		}
	}
	
	@Override
	public String toString() {
		String r = "";
		for (int i: equation) {
			// END has no case, so it adds nothing. For example, the tokens 7, ADD, 5, EQUAL, 12,
			// END render as 7+5=12.
			if ( i > -900 ) {
				r += i;
			} else {
				switch (i) {
				case ADD:
					r += "+";
					break;
				case SUB:
					r += "-";
					break;
				case MUL:
					r += "*";
					break;
				case DIV:
					r += "/";
					break;
				case POWER:
					r += "^";
					break;
				case EQUAL:
					r += "=";
					break;
				case OPENPARENTESIS:
					r += "(";
					break;
				case CLOSEPARENTESIS:
					r += ")";
					break;
				}
			}
		}
		
		return r;
	}
	
	
	/** Get the equation String up to the equal sign */
	public String getEquation() {
		String r = "";
		for (int i: equation) {
			if ( i > -900 ) {
				r += i;
			} else {
				switch (i) {
				case ADD:
					r += "+";
					break;
				case SUB:
					r += "-";
					break;
				case MUL:
					r += "*";
					break;
				case DIV:
					r += "/";
					break;
				case POWER:
					r += "^";
					break;
				case EQUAL:
					// Returning at EQUAL leaves out the result, so the tokens 7, ADD, 5, EQUAL,
					// 12, END give 7+5.
					return r;
				case OPENPARENTESIS:
					r += "(";
					break;
				case CLOSEPARENTESIS:
					r += ")";
					break;
				}
			}
		}
		
		return r;
	}
	
	/** Get the equation result */
	public int getResult() {
		// Every layout ends with the result followed by END, so the result sits at size() - 2. On
		// an empty list, as after dispose(), get(-2) throws IndexOutOfBoundsException.
		return equation.get( equation.size() - 2);
	}
	
	/** Get all the posible results
	 * idx[0] is the real result.
	 * */
	public ArrayList<Integer> getResults() {
		// Returns the shared results list itself, so a later call overwrites choices a caller
		// still holds. Each do-while redraws until its value differs from every earlier slot.
		int temp;
		results.set(0, getResult());
	
		do {
			temp = getNumber(30);
		} while(temp == results.get(0)); //true answer
		results.set(1, temp);
		
		if(Math.abs(results.get(0).intValue()) > 10 ) {
			do {
				// A band of about 20% around the result. For 50, (int)(10.0) gives a = 40 and b =
				// 60; for -50, the absolute values give the same 40 to 60 range.
				int a = Math.abs( (results.get(0) - (int)(results.get(0)*0.2f)) );
				int b = Math.abs( (results.get(0) + (int)(results.get(0)*0.2f)) );
				temp = SomeMathShits.randInt(a, b);
			} while ( temp == results.get(0).intValue() || temp == results.get(1).intValue());
			results.set(2, temp);
		} else {
			do {
			   temp = getNumber(30);
			} while ( temp == results.get(0).intValue() || temp == results.get(1).intValue());
			results.set(2, temp);
		}
		
		do {
			temp = getNumber(50);
		} while (temp == results.get(0).intValue() || temp == results.get(1).intValue()
				|| temp == results.get(2).intValue());
		results.set(3, temp);
		
		return results;
	}
	
	private int getNumber(int a) {
		// Calls randIntPosNeg with -a and a when negative is set; otherwise calls randInt from 0
		// to a.
		if (negative) {
			return SomeMathShits.randIntPosNeg(-a, a);
		}
		else 
			return SomeMathShits.randInt(0, a);
	}
	

	// ->POWERS -->>
	
	public boolean isPower() {
		// True only when powers are enabled and the current equation contains the POWER code.
		return (power && equation.contains(POWER));
	}
	
	public int getBase() {
		// Index 0 is the base only in the power layout; in other layouts it holds an operand or
		// the parenthesis code.
		return equation.get(0);
	}
	
	public int getExponent() {
		// Index 2 holds the exponent in the power layout; 0 is returned otherwise.
		return (isPower()) ? equation.get(2) : 0;
	}

	
	public void dispose() {
		equation.clear();
	}
	
}
