package app.expr;

import com.bytedance.adsdk.bh.bh.o.o;
import com.bytedance.adsdk.bh.bh.o.p;

import app.expr.ExprNode;
import app.expr.ExpressionNodeBuilder;
import app.expr.AdditionNode;
import app.expr.BinaryNode;
import app.expr.ConditionalNode;
import app.expr.DivisionNode;
import app.expr.EqualNode;
import app.expr.GreaterOrEqualNode;
import app.expr.GreaterThanNode;
import app.expr.LessOrEqualNode;
import app.expr.LessThanNode;
import app.expr.ModuloNode;
import app.expr.MultiplicationNode;
import app.expr.NotEqualNode;
import app.expr.OrNode;
import app.expr.SubtractionNode;
import app.expr.TernaryNode;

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
            LinkedList<ExprNode> tempList2 = new LinkedList<>();
            while (iter.hasNext()) {
                tempNode = iter.next();
                // The operator sits at the end of the folded list and its left operand before it,
                // so same-priority chains group from the left: "8-3-2" is "(8-3)-2".
                if (!tempList2.isEmpty() && p.do__5(tempList2.peekLast().getTokenType())
                        && ((p) tempList2.peekLast().getTokenType()).bh() == i) {
                    ExprNode op = tempList2.pollLast();
                    // With no left operand, as in "+1", polling gives null, which fails on the
                    // next line.
                    ExprNode prev = tempList2.pollLast();

                    // An operand must not itself be an operator
                    if (p.do__5(prev.getTokenType())
                            || p.do__5(tempNode.getTokenType())) {
                        throw new IllegalArgumentException(expr.substring(0, finish));
                    }

                    tempNode = makeBinaryNode(prev, op, tempNode);
                }
                tempList2.addLast(tempNode);
            }
            tempList = tempList2;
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
                builder = new TernaryNode();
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
     * @param tempNode3 tokens after folding the binary operators
     * @return the folded tokens
     */
    private static Deque<ExprNode> foldTernary(Deque<ExprNode> tempNode3) {
        LinkedList<ExprNode> tempNode4 = new LinkedList<>();
        Iterator<ExprNode> iter = tempNode3.iterator();
        ExprNode tempNode;
        while (iter.hasNext()) {
            tempNode = iter.next();
            // A ':' is folded when the token after it arrives, so the false branch is whatever
            // follows it.
            if (!tempNode4.isEmpty() && tempNode4.peekLast().getTokenType() == p.COLON) {
                // the last token is ':', before it come onTrue, '?' and the condition
                tempNode4.pollLast();
                ExprNode onTrue = tempNode4.pollLast();
                // Requires the form "condition ? onTrue : onFalse"; anything else throws.
                if (tempNode4.pollLast().getTokenType() != p.QUESTION) {
                    throw new IllegalStateException();
                }
                ExprNode test = tempNode4.pollLast();

                ExpressionNodeBuilder binarConditionalNode = new ConditionalNode();
                binarConditionalNode.setFirstOperand(test);
                binarConditionalNode.setSecondOperand(onTrue);
                binarConditionalNode.setThirdOperand(tempNode);

                tempNode4.addLast(binarConditionalNode);
            } else {
                tempNode4.addLast(tempNode);
            }
        }

        return tempNode4;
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
