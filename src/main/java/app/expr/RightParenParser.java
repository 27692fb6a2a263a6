package app.expr;

import com.bytedance.adsdk.bh.bh.o.bh;
import com.bytedance.adsdk.bh.bh.o.o;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

/**
 * Handles ')': pops the tokens back to the matching '(' or function name and builds them into an expression
 */
public class RightParenParser extends AbstractParser {

    @Override
    public int tryParse(String expr, int pos, Deque<ExprNode> stack, ParseStep next) {
        char ch = charAt(pos, expr);
        if (')' != ch) {
            return next.parse(expr, pos, stack);
        }

        //Pop-up
        LinkedList<ExprNode> params = new LinkedList<>();
        ExprNode node;
        // Pops back to the nearest function name or '('; addFirst restores the original
        // left-to-right order.
        while ((node = stack.pollFirst()) != null) {
            if (node.getTokenType() == bh.METHOD
                    || node.getTokenType() == o.LEFT_PAREN)
                break;

            params.addFirst(node);
        }

        // The stack ran out with no opening found, so the ')' has no partner.
        if (node == null)
            // Parentheses match error
            throw new IllegalArgumentException(expr.substring(0, pos));

        ExprNode retNode = null;

        //For the function, pop up the stack to the function name or (stop,) separated to place the parameters into the parameter list
        if (node.getTokenType() == bh.METHOD) {
            FunctionNode fnNode = (FunctionNode) node;

            List<ExprNode> paramList = new LinkedList<>();
            LinkedList<ExprNode> tempParams = new LinkedList<>();

            for (ExprNode paramNode : params) {
                if (paramNode.getTokenType() == o.COMMA) {
                    // Each comma ends one argument; "f(1+2,3)" builds "1+2" and "3".
                    paramList.add(ExpressionBuilder.build(tempParams, expr, pos));
                    tempParams.clear();
                } else {
                    tempParams.addLast(paramNode);
                }
            }

            // The last argument has no trailing comma; an empty call "f()" gets no parameters.
            if (!tempParams.isEmpty())
                paramList.add(ExpressionBuilder.build(tempParams, expr, pos));

            fnNode.setParameters(paramList.toArray(new ExprNode[paramList.size()]));
            retNode = fnNode;
            // Consumes the ')'.
            ++pos;
        } else {
            //otherwise build the expression inside the parentheses
            retNode = ExpressionBuilder.build(params, expr, pos);
            pos++;
        }

        // The finished group goes back on the stack as a single operand.
        stack.push(retNode);

        return pos;
    }
}
