package app.expr;

import com.bytedance.adsdk.bh.bh.o.o;
import com.bytedance.adsdk.bh.bh.o.p;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Turns a flat token list for one section into a single expression tree.
 */
public class ExpressionBuilder {

    /**
     * Folds binary operators into nodes one priority level at a time, from 5 down to 1, left to right
     */
    private static Deque<ExprNode> foldOperators(List<ExprNode> tokenList, String expr, int finish) {
        Deque<ExprNode> tempList = new LinkedList<>(tokenList);
        // Priority 5 binds tightest and is folded first, so with "1+2*3" the '*' is folded before
        // the '+'.
        for (int i = 5; i > 0; i--) {
            Iterator<ExprNode> iter = tempList.iterator();
            ExprNode tempNode;
            LinkedList<ExprNode> folded = new LinkedList<>();
            while (iter.hasNext()) {
                tempNode = iter.next();
                // The operator sits at the end of the folded list and its left operand before it,
                // so same-priority chains group from the left: "8-3-2" is "(8-3)-2".
                if (!folded.isEmpty() && p.do__5(folded.peekLast().getTokenType())
                        && ((p) folded.peekLast().getTokenType()).bh() == i) {
                    ExprNode op = folded.pollLast();
                    // With no left operand, as in "+1", polling gives null, which fails on the
                    // next line.
                    ExprNode prev = folded.pollLast();

                    // An operand must not itself be an operator
                    if (p.do__5(prev.getTokenType())
                            || p.do__5(tempNode.getTokenType())) {
                        throw new IllegalArgumentException(expr.substring(0, finish));
                    }

                    tempNode = makeBinaryNode(prev, op, tempNode);
                }
                folded.addLast(tempNode);
            }
            tempList = folded;
        }

        return tempList;
    }

    private static ExprNode makeBinaryNode(ExprNode prev, ExprNode op, ExprNode tempNode) {
        BinaryNode builder;
        switch ((p) op.getTokenType()) {
            case DIVISION:
                builder = new DivisionNode();
                break;
            case MINUS:
                builder = new SubtractionNode();
                break;
            case PLUS:
                builder = new AdditionNode();
                break;
            case DOUBLE_BAR:
                builder = new OrNode();
                break;
            case DOUBLE_AMP:
                builder = new AndNode();
                break;
            case MOD:
                builder = new ModuloNode();
                break;
            case MULTI:
                builder = new MultiplicationNode();
                break;
            case EQ:
                builder = new EqualNode();
                break;
            case NOT_EQ:
                builder = new NotEqualNode();
                break;
            case GT_EQ:
                builder = new GreaterOrEqualNode();
                break;
            case LT_EQ:
                builder = new LessOrEqualNode();
                break;
            case GT:
                builder = new GreaterThanNode();
                break;
            case LT:
                builder = new LessThanNode();
                break;
            default:
                //any other operator is not supported
                throw new UnsupportedOperationException(op.getTokenType().toString());
        }
        builder.setFirstOperand(prev);
        builder.setSecondOperand(tempNode);

        return builder;

    }

    /**
     * Build the token into a calculation expression, building a complete expression per section
     *
     * @param tokenList token list
     * @param expr      expression
     * @param finish    end position
     * @return the single resulting expression node
     */
    public static ExprNode build(List<ExprNode> tokenList, String expr, int finish) {
        // Any '(' or ',' marker left here means the parentheses in this section did not match.
        checkTokens(tokenList, expr, finish);

        // Convert the operator node into a real operator node
        Deque<ExprNode> tempList = foldOperators(tokenList, expr, finish);
        // '?' and ':' fall outside priorities 1 to 5, so they remain for the ternary pass.
        tempList = foldTernary(tempList);

        // More than one node left, or none, means the tokens did not form a single expression.
        if (tempList.size() != 1) {
            throw new IllegalStateException();
        }

        return tempList.getFirst();
    }

    /**
     * Ternary processing: folds "condition ? onTrue : onFalse" into a conditional node
     *
     * @param tokens tokens after folding the binary operators
     * @return the folded tokens
     */
    private static Deque<ExprNode> foldTernary(Deque<ExprNode> tokens) {
        LinkedList<ExprNode> folded = new LinkedList<>();
        Iterator<ExprNode> iter = tokens.iterator();
        ExprNode tempNode;
        while (iter.hasNext()) {
            tempNode = iter.next();
            // A ':' is folded when the token after it arrives, so the false branch is whatever
            // follows it.
            if (!folded.isEmpty() && folded.peekLast().getTokenType() == p.COLON) {
                // the last token is ':', before it come onTrue, '?' and the condition
                folded.pollLast();
                ExprNode onTrue = folded.pollLast();
                // Requires the form "condition ? onTrue : onFalse"; anything else throws.
                if (folded.pollLast().getTokenType() != p.QUESTION) {
                    throw new IllegalStateException();
                }
                ExprNode test = folded.pollLast();

                ExpressionNodeBuilder conditionalNode = new ConditionalNode();
                conditionalNode.setFirstOperand(test);
                conditionalNode.setSecondOperand(onTrue);
                conditionalNode.setThirdOperand(tempNode);

                folded.addLast(conditionalNode);
            } else {
                folded.addLast(tempNode);
            }
        }

        return folded;
    }

    /**
     * A result is valid unless it is null, false, or a number below zero; zero and all other
     * objects are valid.
     */
    public static boolean isValidResult(Object resultObj) {
        //null, false and negative numbers are not valid results
        if (resultObj == null) {
            return false;
        }

        if (resultObj instanceof Boolean) {
            if (!(Boolean) resultObj) {
                return false;
            }
        }

        if (resultObj instanceof Number) {
            // Compared as a float, so very small negative doubles may round to zero.
            if (((Number) resultObj).floatValue() < 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Check to eliminate invalid parentheses, for example, 3+1)) +2*(4+1
     */
    private static void checkTokens(List<ExprNode> list, String expr, int finish) {
        for (ExprNode node : list) {
            if (o.do__4(node.getTokenType())) {
                // Parentheses matching error
                throw new IllegalArgumentException(expr.substring(0, finish));
            }
        }
    }
}
